#!/bin/bash
# Prepares the build: puts the AARs' classes on the class path, makes R.java and target/resources.ap_
# from src/main/res and the AARs' res, and stages the sources to compile: every file under src/main/java
# and stubs/ except those that README.md lists under "Left out of the build".
set -eu
t=target/aar; mkdir -p $t target/classes target/test-classes
for f in target/aars/*.aar; do d=$t/$(basename $f .aar); [ -d $d ] || unzip -qo $f -d $d; done
for f in target/test-aars/*.aar; do unzip -qo -p $f classes.jar > target/t.jar && unzip -qo target/t.jar -d target/test-classes; done
# aapt here links against Android 10's framework: drop what it cannot read
find $t -type d -path '*/res/*' | grep -E -- '-v3[0-9]($|-)' | xargs -r rm -rf
grep -rl 'android:lStar' $t/*/res | xargs -r sed -i '/android:lStar/d'
grep -rlE '<id |name="android:' $t/*/res/values* | xargs -r sed -i -E 's#<id name=#<item type="id" name=#; s#<attr format="[^"]*" name="android:#<attr name="android:#'
grep -rl '"@id/' $t/*/res/layout* | xargs -r sed -i 's#"@id/#"@+id/#g'
S=(); P=()
for a in $t/*; do
  [ -d $a/res ] && S+=(-S $a/res)
  [ -f $a/AndroidManifest.xml ] && P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/AndroidManifest.xml | head -1))
  [ -f $a/classes.jar ] && unzip -qo $a/classes.jar -d target/classes
done
rm -rf target/generated-sources/r target/generated-sources/app; mkdir -p target/generated-sources/r target/generated-sources/app
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages $(IFS=:; echo "${P[*]}")
# core reads android:lStar (Android 12), which Android 10's framework lacks: let it read the library's own lStar
find target/generated-sources/r -name R.java | xargs sed -i -E 's/^( *public static final int ColorStateListItem_lStar = ([0-9]+);)/\1 public static final int ColorStateListItem_android_lStar = \2;/'
# the sources: all but the README's list of files left out
sed -n '/^## Left out of the build/,/^## /p' README.md | sed -n 's/^- `\([^`]*\)`.*/\1/p' | sort > target/left-out.txt
(find src/main/java stubs -type f \( -name '*.java' -o -name '*.kt' \) 2>/dev/null | sort | comm -23 - target/left-out.txt) > target/sources.txt
while read -r f; do mkdir -p "target/generated-sources/app/$(dirname "$f")"; cp "$f" "target/generated-sources/app/$f"; done < target/sources.txt
