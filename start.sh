#!/usr/bin/env bash
# Starts the app from its launcher under Robolectric (see README, "Start the program"); $1: an optional link to deliver.
set -eu
cd "$(dirname "$0")"
graphics=LEGACY
[ "$(uname -m)" = x86_64 ] && graphics=NATIVE
mvn -B -q test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Drobolectric.graphicsMode=$graphics "-Dstart.link=${1:-}"
