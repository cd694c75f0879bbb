# Android resources by Debian's aapt2 and the filtered copy of src/main/java (see README.md).
set -e; cd "$(dirname "$0")/.."; T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/res-flat
for a in $T/aars/*.aar; do d=$T/aar/$(basename $a .aar); [ -d $d ] || { mkdir -p $d; unzip -qo $a -d $d; }; done
pkgs=""
for d in $T/aar/*/; do
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d $d/res ]; then
    sed -i '/name="android:lStar"/d' $d/res/values/values.xml 2>/dev/null || true
    n=$(basename $d); [ $T/res-flat/$n.zip -nt $d/res ] || aapt2 compile --dir $d/res -o $T/res-flat/$n.zip
  fi
  [ -s $d/R.txt ] && pkgs="$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
done
pkgs="$pkgs:com.ls.base:com.ls.common:com.welsara.agent.login:com.welsara.agent.home:com.welsara.agent.my:com.welsara.agent.acquisition"
python3 build/stable_ids.py src/main/java > $T/stable-ids.txt
rm -f $T/app-res.zip; aapt2 compile --dir src/main/res -o $T/app-res.zip
overlays=""; for f in $T/res-flat/*.zip; do overlays="$overlays -R $f"; done
rm -rf $T/generated-sources/r/*
aapt2 link -o $T/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay --stable-ids $T/stable-ids.txt $overlays $T/app-res.zip \
  --java $T/generated-sources/r --extra-packages "${pkgs#:}"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.ixdevo.wlepay
P
# the compile reads src/main/java less the committed R.java files and the files listed in build/excluded.txt
rm -rf $T/java-src; cp -r src/main/java $T/java-src; find $T/java-src -name R.java -delete
grep -v '^#' build/excluded.txt | while read -r f; do [ -z "$f" ] || rm -f "$T/java-src/$f"; done
