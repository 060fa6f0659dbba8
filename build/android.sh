#!/usr/bin/env bash
# Prepares what Maven can't: unpacks the androidx AARs named in pom.xml (classes into the output
# folder, resources beside them), links the app's and the AARs' resources with aapt into R classes
# and a resource apk for Robolectric, and turns the AIDL interfaces into Java.
# Arguments: local Maven repository, build directory, yes to give the tests the app's manifest.
set -euo pipefail
repo=$1 out=$2 gen=$2/generated-sources
mkdir -p "$out/classes" "$out/test-classes" "$out/aar" "$gen/r" "$gen/aidl" "$out/test-classes/com/android/tools"
res=() packages=()
# Each AAR's classes go to the main output folder, or for a test-scoped one to the tests'.
for coord in $(sed -n 's|.*<groupId>\(.*\)</groupId><artifactId>\(.*\)</artifactId><version>\(.*\)</version><type>aar</type><scope>\([a-z]*\)<.*|\1:\2:\3:\4|p' pom.xml); do
    IFS=: read -r g a v scope <<< "$coord"
    classes=$out/classes
    [ "$scope" = test ] && classes=$out/test-classes
    dir=$out/aar/$a
    if [ ! -f "$dir/AndroidManifest.xml" ]; then
        mkdir -p "$dir"
        unzip -qo "$repo/${g//.//}/$a/$v/$a-$v.aar" classes.jar AndroidManifest.xml 'res/*' -d "$dir" 2>/dev/null || true
        if [ -f "$dir/classes.jar" ]; then
            unzip -qo "$dir/classes.jar" -d "$classes"
        fi
        # API 29's framework-res that aapt links against lacks android:lStar, and aapt reads ids
        # only in their long form.
        sed -i -e '/<attr name="android:lStar"\/>/d' -e 's/<id name=/<item type="id" name=/' \
            "$dir/res/values/values.xml" 2>/dev/null || true
    fi
    # Every AAR with resources gets R classes under its own package.
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m -J "$gen/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$out/resources.apk"
for f in $(grep -l interface -r src/main/aidl); do
    aidl -Isrc/main/aidl -Isrc/main/aidl-include -o"$gen/aidl" "$f"
done
config=$out/test-classes/com/android/tools/test_config.properties
rm -f "$config"
if [ "${3:-yes}" = yes ]; then
    cat > "$config" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.apk
android_custom_package=com.example.invoice_scanner
PROPS
fi
