#!/usr/bin/env bash
# Starts the program: the backend replacement on this machine, then the app from its launcher intent under
# Robolectric (src/test/java/com/renbenia/standalone/AppStart.kt); prints which screen shows and saves
# target/start-screenshot.png where Robolectric's native graphics run (x86_64; the pinned native runtime has no Arm build).
set -euo pipefail
cd "$(dirname "$0")/.."
scripts/aar-step.sh
graphics=""
case "$(uname -m)" in x86_64|amd64) graphics="-Drobolectric.graphicsMode=NATIVE" ;; esac
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.argLine="$graphics"
grep -E "^(Backend replacement|Screen showing|Screenshot saved|No screenshot)" target/surefire-reports/com.renbenia.standalone.AppStart-output.txt
