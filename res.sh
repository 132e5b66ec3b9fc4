#!/bin/bash
# Run by Maven (generate-sources) after dependency:copy-dependencies put the aars in target/aars/<scope>/.
# Unpacks each aar, puts its classes.jar on the classpath (test-only aars into target/test-classes),
# then runs aapt over src/main/res and every main aar's res/, writing R for the app's packages and each library.
set -euo pipefail
T=target; S=(); P=(com.cyralix.app com.ij.wilu.app.message)
rm -rf $T/aars/x; mkdir -p $T/aars/x $T/classes $T/test-classes $T/generated-sources/r
for a in $T/aars/*/*.aar; do
  d=$T/aars/x/$(basename $a .aar); unzip -qo $a -d $d
  case $a in */test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out
  [ $out = $T/classes ] || continue
  [ -d $d/res ] && S+=(-S $d/res)
  [ -s $d/R.txt ] && P+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
# The stand-in Wilma server's self-signed certificate; tests and the start command trust it through
# -Djavax.net.ssl.trustStore, not through the app's code.
[ -f $T/stub.p12 ] || keytool -genkeypair -alias wilma -keyalg RSA -keysize 2048 -validity 3650 -dname CN=127.0.0.1 \
  -ext SAN=ip:127.0.0.1,dns:localhost -storetype PKCS12 -keystore $T/stub.p12 -storepass changeit
