#!/bin/bash
# The one command for a clean checkout: installs what the build needs (Debian's aapt and framework-res,
# Volley 1.2.1's classes.jar, served only as an AAR, into the local Maven repository), then
#   bash build.sh          builds and runs the tests
#   bash build.sh start    starts the app (WebShellActivity under Robolectric, with the server stand-in)
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
repo=$(mvn -q help:evaluate -Dexpression=settings.localRepository -DforceStdout 2>/dev/null || echo "$HOME/.m2/repository")
if [ ! -f "$repo/com/android/volley/volley/1.2.1/volley-1.2.1.jar" ]; then
  tmp=$(mktemp -d)
  mvn -B -q dependency:copy -Dartifact=com.android.volley:volley:1.2.1:aar -DoutputDirectory="$tmp"
  (cd "$tmp" && unzip -q -o volley-1.2.1.aar classes.jar)
  mvn -B -q install:install-file -Dfile="$tmp/classes.jar" -DgroupId=com.android.volley -DartifactId=volley \
    -Dversion=1.2.1 -Dpackaging=jar -DgeneratePom=true
  rm -rf "$tmp"
fi
if [ "${1:-test}" = start ]; then
  mvn -B -q test -Dtest=Baslat -Dsurefire.failIfNoSpecifiedTests=false
else
  mvn -B test
fi
