#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar-files: their classes go to target/aar-classes (kotlinc does not
# read classes from its own output folder), their resources are linked with the app's by Debian's aapt into
# target/resources.ap_ and R.java files (the app's and one per library package).
set -e
t=target
rm -rf $t/aar $t/aar-classes $t/generated-sources/r
mkdir -p $t/aar $t/aar-classes/com/android/tools $t/generated-sources/r
res="" packages=""
for f in $t/aar-files/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  unzip -q -o "$d/classes.jar" -d $t/aar-classes -x 'META-INF/*'
  if [ -d "$d/res" ]; then
    # aapt reads <item type="id" .../>, not the newer <id .../> that some AARs hold
    sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$d"/res/values/values.xml 2>/dev/null || true
    res="$res -S $d/res"
  fi
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "${packages#:}"
# Robolectric finds the linked resources through this file on the test class path
cat > $t/aar-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.melbevia.dpifiner
END
