#!/bin/bash
# Run by Maven before compiling: unpacks the AARs that it copied to target/aars (their classes to
# the class path, their res/ to aapt), then makes R.java with Debian's aapt and the resources apk
# and test_config.properties that Robolectric reads.
set -e
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    python3 -m zipfile -e "$aar" "$dir"
    classes=$T/classes
    # androidx.test comes with Robolectric and serves the tests alone.
    [[ $name == androidx.test.* ]] && classes=$T/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && python3 -m zipfile -e "$jar" "$classes"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    # A non-empty R.txt means the AAR's code reads its own R class.
    [ -s "$dir/R.txt" ] && packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $T/generated-sources/r -F $T/resources.apk
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.peltalix.photo.blender
END
