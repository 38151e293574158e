#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): puts every unpacked AAR's classes into
# target/classes, links src/main/res with the AARs' res/ through Debian's aapt into R classes (the
# app's and each library's) and into target/app.ap_, the resource package Robolectric reads, builds
# the native stand-in and makes the server stand-in's certificate for the tests.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
A=$T/aars
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r
for aar in $A/*.aar $T/test-aars/*.aar; do
  d=${aar%-*.aar}
  [ -f "$d/AndroidManifest.xml" ] || unzip -qo "$aar" -d "$d"
done
res=()
pkgs=()
for d in $A/*/; do
  d=${d%/}
  if [ -f "$d/classes.jar" ] && [ ! -f "$d/.unpacked" ]; then
    unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    # aapt 1 rejects <id name="x"/> inside values files
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
    fi
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$extra" -I $FRAMEWORK -J $T/generated-sources/r -F $T/app.ap_ "${assets[@]}"
mkdir -p $T/native
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" -o $T/native/libNaturephotoFrame.so \
  stubs/native/NaturephotoFrame.c
[ -f stubs/server/make-cert.sh ] && bash stubs/server/make-cert.sh $T/stubs
true
