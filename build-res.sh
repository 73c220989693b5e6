#!/bin/sh -e
# Puts the AARs' classes on the class path, then makes R, the resources APK and Robolectric's config with aapt.
T=$PWD/target; res=; pk=
for f in $T/aars/*.aar; do
  d=${f%.aar}; rm -rf $d; unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d $T/classes; done
  [ ! -d $d/res ] || { res="$res -S $d/res"; find $d/res -path '*values*.xml' | xargs -r sed -i -E \
    's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g; /<attr name="android:lStar"\/>/d'; }
  [ ! -s $d/R.txt ] || pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
mkdir -p $T/r $T/test-classes/com/android/tools $T/tmp
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages charge:video$pk -J $T/r -F $T/resources.ap_
find $T/r -name R.java | xargs sed -i -E 's/(public static (final )?int ColorStateListItem_)lStar=(.*);/&\n\1android_lStar=\3;/'
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  $T/resources.ap_ com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper > $T/test-classes/com/android/tools/test_config.properties
