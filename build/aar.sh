#!/bin/bash
# Run by Maven before compiling: unpacks each AAR in target/aar (its classes into target/classes,
# its res/ for aapt), then has aapt make R for the app and every library package, and the resource
# table, and writes the file through which Robolectric finds the manifest and the resources.
set -e
framework=$1
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools" "$t/aar-unpacked"
res_args=() packages=()
for aar in "$t"/aar/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar-unpacked/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -qq -o "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null
        for jar in "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qq -o "$jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null; done
    fi
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
mkdir -p src/main/res src/main/assets
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -A src/main/assets -I "$framework" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.lannofen.dongfnagjian
PROPS
# Stand-in for the OCR SDK's native OpenCV library (libopencv_world), which the scan fragment loads:
# an empty library on the tests' java.library.path.
mkdir -p "$t/native"
[ -f "$t/native/libopencv_world.so" ] || cc -shared -o "$t/native/libopencv_world.so" -x c /dev/null
