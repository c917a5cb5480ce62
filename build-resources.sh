#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs' classes onto the class path (target/classes),
# links the libraries' and the app's resources with Debian's aapt2 into R classes and the resource package,
# and tells Robolectric where the manifest and that package are.
set -euo pipefail
t=target
rm -rf $t/aar-res $t/flat $t/generated-sources && mkdir -p $t/aar-res $t/flat $t/generated-sources/app-r $t/classes $t/test-classes/com/android/tools
libs=() pkgs=()
for aar in $t/aar/*.aar; do
  d=$t/aar-res/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes; done
  if [ -d "$d/res" ]; then
    aapt2 compile --dir "$d/res" -o "$d.zip"
    libs+=(-R "$d.zip")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml "${libs[@]}" -R $t/flat/app.zip -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" --java $t/generated-sources/r -o $t/resources.apk
# The app's own R goes where Kotlin reads it; the libraries' R classes are for javac alone
mv $t/generated-sources/r/selnolin $t/generated-sources/app-r/
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=selnolin.tiradadetarot.tarotgitano\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties
