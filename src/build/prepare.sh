#!/usr/bin/env bash
# Before compiling: puts the AAR libraries' classes on the class path, links the app's resources and
# assets with theirs through Debian's aapt (R classes, resource APK, Robolectric's test config), and
# links every source file of src/main/java and stubs/ that src/build/left-out.txt does not name into target/src,
# the only source root the compilers see.
set -euo pipefail
t=target
pkg=com.pritanor.maker.cover.art.maker.watermark
rm -rf $t/classes; mkdir -p $t/classes $t/generated-sources/r
pkgs=(); res=()
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $t/classes; done
  if [ -d "$d/res" ]; then
    # Debian's aapt is aapt 1: it reads no <id name=".."/> short form.
    sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$d"/res/values/values.xml 2>/dev/null || true
    res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
mkdir -p $t/classes/com/android/tools
cat > $t/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$pkg
P
rm -rf $t/src; mkdir -p $t/src
left=$(sed -e 's/#.*//' -e 's/[[:space:]].*//' src/build/left-out.txt | grep . || true)
for root in src/main/java stubs; do
  [ -d $root ] || continue
  (cd $root && find . -type f \( -name '*.kt' -o -name '*.java' \)) | sed 's#^\./##' | while read -r f; do
    grep -qxF "$f" <<<"$left" && continue
    mkdir -p "$t/src/$(dirname "$f")"; ln -s "$PWD/$root/$f" "$t/src/$f"
  done
done
