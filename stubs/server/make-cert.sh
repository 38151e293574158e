#!/usr/bin/env bash
# Stand-in for the app's servers (which can't be had here): makes the certificate the stand-in
# server (server.py) presents for squarephotoframe.imagsnd.com, api.example and localhost.
#
# Usage: make-cert.sh [DIR]   (DIR default: target/stubs, relative to the current folder)
# Creates in DIR whatever is missing of:
#   server.p12       PKCS12 keystore with the key pair (alias "stub", password changeit)
#   server-cert.pem  the certificate, PEM (for Python / curl --cacert)
#   server-key.pem   the private key, PEM (for Python)
#   truststore.p12   PKCS12 truststore holding the certificate, password changeit (for the JVM)
#   hosts            "127.0.0.1 squarephotoframe.imagsnd.com api.example localhost"
# Java clients: -Djavax.net.ssl.trustStore=DIR/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
#               -Djdk.net.hosts.file=DIR/hosts
set -euo pipefail

DIR="${1:-target/stubs}"
PASS=changeit
mkdir -p "$DIR"

if [ ! -f "$DIR/server.p12" ]; then
    # A new key pair makes every file derived from the old one stale.
    rm -f "$DIR/server-cert.pem" "$DIR/server-key.pem" "$DIR/truststore.p12"
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=squarephotoframe.imagsnd.com, OU=stand-in, O=photo-frame stub" \
        -ext SAN=dns:squarephotoframe.imagsnd.com,dns:api.example,dns:localhost \
        -storetype PKCS12 -keystore "$DIR/server.p12" -storepass "$PASS" -keypass "$PASS" \
        >/dev/null 2>&1
fi

if [ ! -f "$DIR/server-cert.pem" ]; then
    keytool -exportcert -rfc -alias stub -keystore "$DIR/server.p12" -storetype PKCS12 \
        -storepass "$PASS" -file "$DIR/server-cert.pem" >/dev/null 2>&1
fi

if [ ! -f "$DIR/server-key.pem" ]; then
    openssl pkcs12 -in "$DIR/server.p12" -passin "pass:$PASS" -nocerts -nodes 2>/dev/null \
        | openssl pkey -out "$DIR/server-key.pem"
    chmod 600 "$DIR/server-key.pem"
fi

if [ ! -f "$DIR/truststore.p12" ]; then
    keytool -importcert -noprompt -alias stub -file "$DIR/server-cert.pem" \
        -storetype PKCS12 -keystore "$DIR/truststore.p12" -storepass "$PASS" >/dev/null 2>&1
fi

if [ ! -f "$DIR/hosts" ]; then
    echo "127.0.0.1 squarephotoframe.imagsnd.com api.example localhost" > "$DIR/hosts"
fi

echo "certificate files in $DIR"
