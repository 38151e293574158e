#!/usr/bin/env bash
# Stand-in for the app's servers (which can't be had here): starts server.py in the background.
#
# Usage: start.sh [DIR]   (DIR default: <repo>/target/stubs; holds the certificate files,
#                          server.pid and server.log)
# Environment: STUB_PORT (default 443; below 1024 needs root), STUB_HOST (default 127.0.0.1).
# Makes the certificate if missing, starts the server, waits until it answers over HTTPS and
# writes its pid to DIR/server.pid. Does nothing if the server in DIR/server.pid still runs.
set -euo pipefail

HERE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
REPO="$(cd "$HERE/../.." && pwd)"
DIR="${1:-$REPO/target/stubs}"
PORT="${STUB_PORT:-443}"
HOST="${STUB_HOST:-127.0.0.1}"
mkdir -p "$DIR"
DIR="$(cd "$DIR" && pwd)"
PIDFILE="$DIR/server.pid"
LOG="$DIR/server.log"

if [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then
    echo "stand-in server already running (pid $(cat "$PIDFILE"))"
    exit 0
fi
rm -f "$PIDFILE"

bash "$HERE/make-cert.sh" "$DIR" >/dev/null

STUB_PORT="$PORT" STUB_HOST="$HOST" STUB_CERT_DIR="$DIR" \
    nohup python3 "$HERE/server.py" >"$LOG" 2>&1 </dev/null &
PID=$!

# Wait until it answers over HTTPS with this certificate (up to about 15 s).
for _ in $(seq 1 60); do
    if ! kill -0 "$PID" 2>/dev/null; then
        echo "stand-in server failed to start; see $LOG:" >&2
        tail -n 20 "$LOG" >&2
        exit 1
    fi
    if python3 - "$DIR/server-cert.pem" "$HOST" "$PORT" <<'PY' 2>/dev/null
import http.client, socket, ssl, sys
cafile, host, port = sys.argv[1], sys.argv[2], int(sys.argv[3])
ctx = ssl.create_default_context(cafile=cafile)
conn = http.client.HTTPSConnection("localhost", port, context=ctx, timeout=2)
# Connect to HOST but check the certificate for "localhost".
conn.sock = ctx.wrap_socket(socket.create_connection((host, port), timeout=2), server_hostname="localhost")
conn.request("GET", "/privacy.html")
sys.exit(0 if conn.getresponse().status == 200 else 1)
PY
    then
        echo "$PID" > "$PIDFILE"
        echo "stand-in server running on https://$HOST:$PORT (pid $PID, log $LOG)"
        exit 0
    fi
    sleep 0.25
done

echo "stand-in server did not answer in time; stopping it (see $LOG)" >&2
kill "$PID" 2>/dev/null || true
exit 1
