#!/usr/bin/env bash
# Maven generate-sources step (exec-maven-plugin): the compile set, AARs -> class dirs,
# aapt -> R.java + resources.ap_, Robolectric config.
# usage: android-res.sh APP_PACKAGE [EXTRA_PACKAGES colon-separated]
set -euo pipefail
APP_PKG=$1; EXTRA=${2:-}
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
B=$(pwd); T=${BUILD_DIR:-$B/target}; A=$T/android
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes" "$A/test-config/com/android/tools" "$T/generated-sources/r"
# The compile set: src/main/java and stubs/android, less the files in build/not-yet.txt
S=$T/compile-src; rm -rf "$S"; mkdir -p "$S"
cp -r "$B/src/main/java/." "$S/"
[ -d "$B/stubs/android" ] && cp -r "$B/stubs/android/." "$S/"
grep -v '^\s*#' "$B/build/not-yet.txt" | sed -n 's#^src/main/java/##p' | while read -r f; do [ -n "$f" ] && rm -f "$S/$f"; done
# aapt 1 fix-ups (on copies): <id name=x/> -> <item type="id">; no format= on android: attrs; forward @id/x -> @+id/x
fixres() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}
res=(); pkgs=(); unpacked=0
[ -n "$EXTRA" ] && IFS=: read -ra pkgs <<< "$EXTRA"
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in "$T"/aars/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
      done
      fixres "$d/res"
      # kotlinc <= 1.8 cannot parse .kotlin_module of Kotlin >= 1.9: drop those
      if [[ ${KOTLIN_VERSION:-2} == 1.[0-8].* ]]; then
        for m in "$out"/META-INF/*.kotlin_module; do
          [ -f "$m" ] || continue
          read -r _ maj min _ < <(od --endian=big -An -t d4 -N16 "$m")
          if [ "$maj" -ge 2 ] || { [ "$maj" -eq 1 ] && [ "$min" -ge 9 ]; }; then rm -f "$m"; fi
        done
      fi
      touch "$d/.done"; unpacked=1
    fi
    if [ $scope = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
if [ $unpacked = 1 ]; then
  java -cp "$T/tools/asm-9.7.jar:$T/tools/asm-commons-9.7.jar:$T/tools/asm-tree-9.7.jar" "$B/build/Jetify.java" "$T/classes"
fi
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
rm -rf "$A/res"; cp -r "$B/src/main/res" "$A/res"; fixres "$A/res"
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$A/res" "${res[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$A/resources.ap_" \
  --custom-package "$APP_PKG" --extra-packages "$extra"
cat > "$A/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$A/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: $(( ${#res[@]} / 2 )) AAR res dirs, R for $APP_PKG + $(echo "$extra" | tr ':' '\n' | wc -l) packages"
