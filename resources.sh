#!/bin/bash
# Runs in generate-sources, after maven-dependency-plugin copied every AAR to target/aar/.
# AAR classes go to target/classes; aapt2 links app and AAR resources and the assets into target/app.ap_, with the ids
# of the committed R.java files kept (--stable-ids), and writes R.java for each library package.
set -euo pipefail
cd "$(dirname "$0")"
T=target AAR=target/aar GEN=target/generated-sources/r
rm -rf $T/flat $GEN && mkdir -p $T/classes $T/flat $GEN
for a in $AAR/*.aar; do
  rm -rf "${a%.aar}" && unzip -qo "$a" -d "${a%.aar}"
  for jar in "${a%.aar}"/classes.jar "${a%.aar}"/libs/*.jar; do if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi; done
  if [ -d "${a%.aar}/res" ]; then aapt2 compile --dir "${a%.aar}/res" -o "$T/flat/$(basename "${a%.aar}").zip"; fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
# assets: info.json as it is, the sample bank (src/main/bank/sources) zipped into sources.zip
rm -rf $T/assets && cp -r src/main/assets $T/assets && jar cMf $T/assets/sources.zip -C src/main/bank sources
# stable ids: every constant of the committed R classes, as package:type/name = 0x7f......
for r in $(find src/main/java -name R.java); do
  awk '/static final class/ {t=$5} /public static int [A-Za-z_0-9]+ = [0-9]+;/ && t != "styleable" {
         n=$4; if (t == "style") gsub("_", ".", n); printf "rennotix.android.part107:%s/%s = 0x%08x\n", t, n, $6}' "$r"
done > $T/stable-ids.txt
pkgs=$(for m in $AAR/*/AndroidManifest.xml; do if [ -s "$(dirname "$m")/R.txt" ]; then grep -o -m1 ' package="[^"]*"' "$m" | cut -d'"' -f2; fi; done | sort -u \
  | grep -vxF -e androidx.coordinatorlayout -e androidx.drawerlayout | paste -sd:)
overlays=(); for z in $T/flat/*.zip; do [ "$z" = $T/flat/app.zip ] || overlays+=(-R "$z"); done
aapt2 link -o $T/app.ap_ -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${overlays[@]}" -R $T/flat/app.zip -A $T/assets --stable-ids $T/stable-ids.txt \
  --java $GEN --extra-packages "$pkgs"
rm $GEN/rennotix/android/part107/R.java   # committed
