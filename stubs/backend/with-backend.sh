#!/usr/bin/env bash
# Runs a command while the backend stand-in (this folder) serves on 127.0.0.1: starts it, waits until it answers,
# runs the command, then stops it. Usage: bash stubs/backend/with-backend.sh COMMAND [ARGS...]
set -u
here="$(cd "$(dirname "$0")" && pwd)"
port="${BACKEND_PORT:-8090}"
if curl -sf "http://127.0.0.1:$port/admin/health" > /dev/null; then echo "port $port is already serving; stop that server first"; exit 1; fi
mvn -q -B -f "$here/pom.xml" compile exec:java > "$here/target-backend.log" 2>&1 &
pid=$!
trap 'kill $pid 2>/dev/null; pkill -P $pid 2>/dev/null' EXIT
for _ in $(seq 1 180); do
  curl -sf "http://127.0.0.1:$port/admin/health" > /dev/null && break
  kill -0 $pid 2>/dev/null || { echo "backend stand-in did not start:"; cat "$here/target-backend.log"; exit 1; }
  sleep 1
done
"$@"
