#!/usr/bin/env bash
# Run by the build in target/ with framework-res.apk as $1: packages the app's and the AARs'
# resources with Debian's aapt, generates the libraries' R classes, puts the AARs' classes on the
# class path and tells Robolectric where the resources and the manifest are. The app keeps its
# committed R.java.
set -e
src=$(cd .. && pwd)/src/main
S=; P=; mkdir -p classes r test-classes/com/android/tools
for f in aar/*.aar; do
  d=${f%.aar}
  [ -d $d ] || (mkdir $d && cd $d && jar xf ../../$f)
  [ ! -f $d/classes.jar ] || (cd classes && jar xf ../$d/classes.jar)
  if [ -d $d/res ]; then
    # aapt v1 reads ids only in the long form
    find $d/res -path '*values*' -name '*.xml' -exec sed -i -E 's|<id name=("[^"]*") */>|<item type="id" name=\1/>|g' {} +
    S="$S -S $d/res"
  fi
  P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M $src/AndroidManifest.xml -S $src/res $S -I "$1" \
  -J r --extra-packages ${P#:} -F app-res.apk
rm r/com/quavolia/metronome/R.java
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $PWD/app-res.apk $src/AndroidManifest.xml \
  > test-classes/com/android/tools/test_config.properties
