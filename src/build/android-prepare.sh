#!/usr/bin/env bash
# Android build step, run by Maven (exec-maven-plugin, phase generate-sources).
#
#  1. explodes every AAR that maven-dependency-plugin copied to target/aar-files/<scope>/
#     into target/aars/<groupId.artifactId>/
#  2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes (compile/runtime AARs)
#     or target/test-classes (test AARs, e.g. androidx.test:monitor), so javac, surefire and
#     exec:java see them with no further configuration
#  3. runs Debian's aapt over src/main/res + the AARs' res/ folders: R.java for the app package
#     and for every library package that has an R.txt, plus the compiled resource apk
#  4. writes com/android/tools/test_config.properties, which tells Robolectric where that apk is
#
# usage: android-prepare.sh <project basedir> <build directory> <app package>
set -euo pipefail

BASEDIR=$1
TARGET=$2
PACKAGE=$3
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
EXPLODED=$TARGET/aars
GEN_R=$TARGET/generated-sources/r
APK=$TARGET/android/resources.ap_
TEST_CONFIG=$TARGET/test-classes/com/android/tools/test_config.properties

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }

# Up to date? (nothing newer than the apk among the inputs, and the outputs still there)
if [ -f "$APK" ] && [ -f "$TEST_CONFIG" ] && [ -d "$GEN_R" ] && [ -z "$(find "$0" "$MANIFEST" "$RES" "$TARGET/aar-files" \
      $( [ -d "$ASSETS" ] && echo "$ASSETS" ) -newer "$APK" -print -quit)" ]; then
  echo "android-prepare: up to date"
  exit 0
fi

mkdir -p "$EXPLODED" "$(dirname "$APK")" "$(dirname "$TEST_CONFIG")" "$TARGET/classes" "$TARGET/test-classes"

res_args=()
packages=()
for scope_dir in "$TARGET"/aar-files/*/; do
  scope=$(basename "$scope_dir")
  if [ "$scope" = test ]; then classes_out=$TARGET/test-classes; else classes_out=$TARGET/classes; fi
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    dir=$EXPLODED/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -qqo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qqo "$jar" -d "$classes_out"; fi
    done
    if [ "$scope" != test ]; then
      if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
      if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
      fi
    fi
  done
done
rm -f "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/test-classes/META-INF/MANIFEST.MF"

extra_packages=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
asset_args=()
if [ -d "$ASSETS" ]; then asset_args=(-A "$ASSETS"); fi

rm -rf "$GEN_R" && mkdir -p "$GEN_R"
# The first -S wins: the app's res first, then the libraries (each later -S is an overlay).
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S "$RES" "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN_R" \
  --extra-packages "$extra_packages" \
  -F "$APK"

cat > "$TEST_CONFIG" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$PACKAGE
EOF
echo "android-prepare: R.java for $PACKAGE:$extra_packages; resource apk $APK"
