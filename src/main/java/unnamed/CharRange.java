package unnamed;

import java.io.Serializable;

public final class CharRange implements Serializable, Cloneable {

	public final char low;
	public final char high;
	public final TransitionTarget value;

	public CharRange(char low, char high, TransitionTarget value) {
		// Reversed bounds are swapped, so CharRange('z', 'a', t) stores low 'a' and high 'z'.
		if (high < low) {
			char swap = high;
			high = low;
			low = swap;
		}
		this.low = low;
		this.high = high;
		this.value = value;
	}

	public CharRange(char ch, TransitionTarget value) {
		this.high = ch;
		this.low = ch;
		this.value = value;
	}

	@Override
	public final Object clone() {
		try {
			return (CharRange) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof CharRange) {
			CharRange other = (CharRange) obj;
			// Targets are compared with ==, so two ranges whose targets are distinct but equal
			// objects are not equal.
			if (other.low == this.low && other.high == this.high && other.value == this.value) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// The hash ignores the target, which stays consistent with equals; for 'a'..'c' it is 97*2
		// + 99*3 = 491.
		return (this.low * 2) + (this.high * 3);
	}

	@Override
	public final String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		char low = this.low;
		appendEscaped(low, stringBuilder);
		char high = this.high;
		if (low != high) {
			stringBuilder.append("-");
			appendEscaped(high, stringBuilder);
		}
		stringBuilder.append(" -> ").append(this.value.id);
		return stringBuilder.toString();
	}

	public static void appendEscaped(char ch, StringBuilder stringBuilder) {
		// Escapes everything outside '!'..'~', including space, plus backslash and double quote.
		if (ch < '!' || ch > '~' || ch == '\\' || ch == '\"') {
			stringBuilder.append("\\u");
			String str = "";
			String hexString = Integer.toHexString(ch);
			if (ch < '\u0010') {
				str = "000";
			} else if (ch < '\u0100') {
				str = "00";
			} else if (ch < '\u1000') {
				str = "0";
			} else {
				stringBuilder.append(hexString);
				return;
			}
			stringBuilder.append(str);
			stringBuilder.append(hexString);
			return;
		}
		stringBuilder.append(ch);
	}
}
