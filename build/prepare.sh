#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, Robolectric's own
# test AARs into target/test-classes), then runs aapt over the app's and the AARs' resources: it writes
# R for the app and for every AAR package, and the resources apk that Robolectric reads.
# Usage: build/prepare.sh clean | FRAMEWORK_RES_APK
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
if [ "$1" = clean ]; then
    # copy-dependencies never deletes an AAR that the build no longer names
    rm -rf "$target/aars" "$target/aar"
    exit 0
fi
framework=$1
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    out="$target/classes"
    case "$name" in androidx.test*) out="$target/test-classes" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    "${res[@]}" -A src/main/assets -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra"
