#!/bin/bash
# Starts the device-info server stand-in, then the app under Robolectric from its launcher intent.
cd "$(dirname "$0")"
port=${PORT:-8080}
python3 stubs/server/device_info_server.py "$port" &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -B -q test -Dtest=StartApp -Ddpifiner.api_url="http://localhost:$port/deviceinfo" "$@"
