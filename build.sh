#!/bin/sh
# Builds the app into out/ and runs its test.
set -e
[ -x /usr/bin/aapt ] && [ -f /usr/share/java/ivy.jar ] || { apt-get update; apt-get install -y aapt ivy; }
O=$PWD/out
rm -rf $O; mkdir -p $O/gen $O/cls/com/android/tools
{ echo '<ivy-module version="2.0"><info organisation="x" module="x"/><dependencies defaultconfmapping="*->default">'
printf '<dependency org="%s" name="%s" rev="%s"/>' androidx.appcompat appcompat 1.6.1 androidx.coordinatorlayout coordinatorlayout 1.2.0 \
 androidx.webkit webkit 1.12.1 org.apache.cordova framework 10.1.1 org.robolectric robolectric 4.18.1 \
 org.robolectric android-all 14-robolectric-10818077 junit junit 4.13.2
echo '</dependencies></ivy-module>'; } > $O/ivy.xml
java -jar /usr/share/java/ivy.jar -ivy $O/ivy.xml -types jar aar bundle -retrieve "$O/lib/[artifact]-[revision].[ext]"
npm i --prefix $O @capacitor/android@6.2.2
C=$O/node_modules/@capacitor/android/capacitor/src/main
S="-S src/main/res -S $C/res" P=com.getcapacitor.android CP=$O/cls:$O/lib/*
for f in $O/lib/*.aar; do
  d=${f%.aar}; unzip -q $f -d $d
  [ -d $d/res ] && S="$S -S $d/res"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  CP=$CP:$d/classes.jar
done
sed -i 's/<id name=/<item type="id" name=/g' $O/lib/*/res/values/values.xml
aapt package -m --auto-add-overlay -M src/main/AndroidManifest.xml $S -I $O/lib/android-all-*.jar -A src/main/assets -A $C/assets \
 -F $O/res.apk -J $O/gen --extra-packages $P
rm $O/gen/com/quareria/runwaycontrol/R.java
echo android_resource_apk=$O/res.apk > $O/cls/com/android/tools/test_config.properties
javac -d $O/cls -cp "$CP" $(find src $C/java $O/gen -name '*.java')
java -cp "$CP" org.junit.runner.JUnitCore com.quareria.runwaycontrol.MainActivityTest
