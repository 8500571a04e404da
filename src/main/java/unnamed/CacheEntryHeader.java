/*
 * Holds a cache header of version, entry count, creation time and size. It is read and written as
 * a 24-byte sequence of two big-endian ints and two longs, in that order, through Data streams.
 * Equality and hashing use all four fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class CacheEntryHeader {
  public final int version;
  public final int entryCount;
  public final long createdAt;
  public final long sizeBytes;

  public CacheEntryHeader(int version, int entryCount, long createdAt, long sizeBytes) {
    this.version = version;
    this.entryCount = entryCount;
    this.createdAt = createdAt;
    this.sizeBytes = sizeBytes;
  }

  public static CacheEntryHeader read(File headerFile) throws IOException {
    try (DataInputStream in =
        new DataInputStream(new FileInputStream(headerFile))) {
      // Reads the fields in the same order write emits them. A file shorter than 24 bytes ends in
      // an EOFException.
      return new CacheEntryHeader(in.readInt(), in.readInt(), in.readLong(), in.readLong());
    }
  }

  public void write(File headerFile) throws IOException {
    // Removes any existing file first. The result of delete is not checked, so a problem surfaces
    // when the stream opens.
    headerFile.delete();
    try (DataOutputStream out =
        new DataOutputStream(
            new FileOutputStream(headerFile))) {
      out.writeInt(version);
      out.writeInt(entryCount);
      out.writeLong(createdAt);
      out.writeLong(sizeBytes);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof CacheEntryHeader)) {
      return false;
    }
    CacheEntryHeader that = (CacheEntryHeader) o;
    return entryCount == that.entryCount
        && createdAt == that.createdAt
        && version == that.version
        && sizeBytes == that.sizeBytes;
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields equals compares, so equal headers hash alike.
    return Objects.hash(entryCount, createdAt, version, sizeBytes);
  }
}
