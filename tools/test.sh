#!/usr/bin/env bash
# Builds the app and runs every test, with the server stand-in running for the tests that need it.
set -euo pipefail
cd "$(dirname "$0")/.."
if [ -f stubs/server/start.sh ]; then
  bash stubs/server/start.sh
  trap 'bash stubs/server/stop.sh' EXIT
fi
mvn -B test
