#!/usr/bin/env bash
# The start under Robolectric (the host here): starts the server stand-in, runs StartExample
# (application, splash, config, Start, tap, next screen) and prints what it reached.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/server/start.sh
trap 'bash stubs/server/stop.sh' EXIT
mkdir -p target
if ! mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false > target/start.log 2>&1; then
  tail -n 40 target/start.log
  exit 1
fi
grep '^start:' target/start.log
