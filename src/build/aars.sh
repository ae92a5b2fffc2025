#!/usr/bin/env bash
# Build step run by the pom (maven-antrun-plugin) from the project's folder: unpacks the AARs that
# maven-dependency-plugin copied into TARGET/aars, puts their classes on the class path, compiles
# the resources with Debian's aapt into R (R_DIR) and TARGET/resources.ap_, and tells Robolectric
# where those resources are.
set -euo pipefail
target=$1
r_dir=$2
res=()
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$r_dir"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    rm -rf "$dir"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    # androidx.test's AARs come with Robolectric and belong to the tests alone.
    out="$target/classes"
    case $name in
        androidx.test.*) out="$target/test-classes" ;;
        *) if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$out" && jar xf "$jar"); fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.design:android.support.mediacompat:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview \
    -J "$r_dir" -F "$target/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
    > "$target/test-classes/com/android/tools/test_config.properties"
