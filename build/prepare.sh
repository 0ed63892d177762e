#!/usr/bin/env bash
# Builds what the Android Gradle plugin would: the AARs' classes on the class path, the R classes
# and one resources apk from Debian's aapt, the native library, and Robolectric's test config.
# Called by Maven (generate-sources) with the JDK's home as $1.
set -euo pipefail
java_home=$1
top=$(pwd)
target=$top/target

# AAR classes: main ones into target/classes, test-only ones beside them for Surefire.
rm -rf "$target/unpacked"
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/unpacked"
for aar in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
    unzip -qo "$aar" -d "$target/unpacked/$(basename "$aar" .aar)"
done
for aar in "$target"/aars/*.aar; do
    for jar in "$target/unpacked/$(basename "$aar" .aar)"/{classes.jar,libs/*.jar}; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" 
    done
done
for aar in "$target"/test-aars/*.aar; do
    unzip -qo "$target/unpacked/$(basename "$aar" .aar)/classes.jar" -d "$target/test-aar-classes" 
done

# Library resources, rewritten where aapt2-only forms stop Debian's aapt.
rm -rf "$target/aapt"
mkdir -p "$target/aapt" "$target/generated-sources/r"
res_args=(-S "$top/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/unpacked/$name
    [ -d "$dir/res" ] || continue
    cp -r "$dir/res" "$target/aapt/$name"
    find "$target/aapt/$name" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    find "$target/aapt/$name" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$target/aapt/$name")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done

aapt package -f -m --auto-add-overlay \
    -M "$top/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_args[@]}" \
    -A "$top/src/main/assets" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.apk"

mkdir -p "$target/native"
g++ -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$target/native/libnative-lib.cpp.so" "$top/src/main/cpp/native-lib.cpp"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=se.obvodor.trafikteori
PROPS
