#!/bin/bash
# Installs what the build needs on a fresh machine: Debian's aapt and framework-res, and Volley 1.2.1's classes.jar
# (served only as an AAR) into the local Maven repository. Safe to run again.
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
repo=$(mvn -q help:evaluate -Dexpression=settings.localRepository -DforceStdout 2>/dev/null || echo "$HOME/.m2/repository")
if [ ! -f "$repo/com/android/volley/volley/1.2.1/volley-1.2.1.jar" ]; then
  tmp=$(mktemp -d)
  mvn -q dependency:copy -Dartifact=com.android.volley:volley:1.2.1:aar -DoutputDirectory="$tmp"
  (cd "$tmp" && unzip -q -o volley-1.2.1.aar classes.jar)
  mvn -q install:install-file -Dfile="$tmp/classes.jar" -DgroupId=com.android.volley -DartifactId=volley \
    -Dversion=1.2.1 -Dpackaging=jar -DgeneratePom=true
  rm -rf "$tmp"
fi
