#!/bin/bash
# Unpacks the AndroidX/Material AARs, compiles every res/ with aapt2 and links them with the
# app's manifest into target/resources.ap_ and R.java (ids named by number in unnamed/*Res* holders stay).
set -e
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target; mkdir -p $T/classes $T/res $T/generated-sources/r $T/native
packages=(); libs=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*'; done
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2); packages+=("$pkg")
  if [ -d "$dir/res" ]; then
    [ -f $T/res/$name.zip ] || aapt2 compile --dir "$dir/res" -o $T/res/$name.zip
    libs+=(-R $T/res/$name.zip)
  fi
done
aapt2 compile --dir src/main/res -o $T/res/app.zip
python3 scripts/stable_ids.py src/main/java/unnamed > $T/stable-ids.txt
aapt2 link -o $T/resources.ap_ -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  --stable-ids $T/stable-ids.txt "${libs[@]}" $T/res/app.zip --java $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
JDK_INC=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")/include
for c in stubs/native/*.c; do [ -f "$c" ] && gcc -shared -fPIC -O2 -I"$JDK_INC" -I"$JDK_INC/linux" -o $T/native/lib$(basename "$c" .c).so "$c" -lpthread; done
# Stand-ins for the executables the app ships as lib<name>.so in its native library directory.
for c in stubs/native/bin/*.c; do [ -f "$c" ] && gcc -O2 -o $T/native/lib$(basename "$c" .c).so "$c"; done
exit 0
