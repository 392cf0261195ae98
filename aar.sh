#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aar-files: their classes go into the build output (test
# AARs into the test output), and aapt builds R and the resource file from src/main/res together
# with the resources of the libraries whose code reads its own R.
set -euo pipefail
cd "$(dirname "$0")/target"
for scope in main test; do
    out=classes; [ $scope = test ] && out=test-classes
    mkdir -p $out
    for aar in aar-files/$scope/*.aar; do
        dir=aars/$(basename "$aar" .aar)
        rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $out; fi
    done
done
# aapt knows no <id> tag: write those ids as items
sed -i 's/<id name=/<item type="id" name=/' aars/*/res/values/values.xml 2>/dev/null || true
res=(); pkgs=androidx.activity:org.altbeacon.beacon
for lib in core-1.6.0 fragment-1.3.6 savedstate-1.1.0 lifecycle-runtime-2.6.2 lifecycle-viewmodel-2.6.2 \
        play-services-base-18.1.0 play-services-basement-18.1.0 OneSignal-3.16.1 glide-4.12.0; do
    res+=(-S aars/$lib/res)
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aars/$lib/AndroidManifest.xml | head -1)
done
rm -rf generated-sources/r; mkdir -p generated-sources/r
aapt package -f -m -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    --auto-add-overlay --extra-packages $pkgs -I /usr/share/android-framework-res/framework-res.apk -F app.ap_
