#!/bin/bash
# aar を展開してクラスを target/classes に入れ、aapt で R.java とリソース apk (target/tiger_game1.apk) を作る
set -e
cd "$(dirname "$0")"
res=(-S src/main/res)
pkgs=
mkdir -p target/r target/classes
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
  if [ -d "$dir/res" ]; then
    # aapt v1 は aapt2 の <id name=".."/> を読めない
    grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -J target/r \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/tiger_game1.apk
