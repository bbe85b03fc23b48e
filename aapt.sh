#!/bin/sh
# Unpacks the AARs in target/aar into target/classes and packs all resources with aapt into R and target/app.ap_.
set -e
cd target
res="-S ../src/main/res"; packages=""
for aar in aar/*.aar; do
  dir=${aar%.aar}; rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
mkdir -p generated-sources/r
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml $res --extra-packages "${packages#:}" \
  -I /usr/share/android-framework-res/framework-res.apk -m -J generated-sources/r -F app.ap_
