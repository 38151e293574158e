#!/usr/bin/env bash
# Stand-in for the app's servers (which can't be had here): stops the server start.sh started.
#
# Usage: stop.sh [DIR]   (DIR default: <repo>/target/stubs; the one given to start.sh)
set -euo pipefail

HERE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
REPO="$(cd "$HERE/../.." && pwd)"
DIR="${1:-$REPO/target/stubs}"
PIDFILE="$DIR/server.pid"

if [ ! -f "$PIDFILE" ]; then
    echo "stand-in server not running (no $PIDFILE)"
    exit 0
fi
PID="$(cat "$PIDFILE")"
if kill -0 "$PID" 2>/dev/null; then
    kill "$PID"
    for _ in $(seq 1 40); do
        kill -0 "$PID" 2>/dev/null || break
        sleep 0.25
    done
    if kill -0 "$PID" 2>/dev/null; then
        kill -9 "$PID" 2>/dev/null || true
    fi
    echo "stand-in server stopped (pid $PID)"
else
    echo "stand-in server was not running (stale pid $PID)"
fi
rm -f "$PIDFILE"
