#!/usr/bin/env bash
# 시작 명령: 대역 서버(stubs/standin)를 127.0.0.1:18080 에 띄우고 (이미 무언가 답하면 그대로 쓴다),
# Robolectric 으로 앱을 안드로이드처럼 시작해 홈 화면 PNG 를 찍고 화면의 글을 출력한다 (StartApp).
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=18080
answers() { (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; }
if ! answers; then
	mkdir -p target
	java stubs/standin/StandInServer.java "$PORT" > target/standin.log 2>&1 &
	SERVER=$!
	trap 'kill "$SERVER" 2>/dev/null || true' EXIT
	for _ in $(seq 1 60); do
		answers && break
		kill -0 "$SERVER" 2>/dev/null || { cat target/standin.log; exit 1; }
		sleep 0.5
	done
	answers || { echo "stand-in server did not start on port $PORT" >&2; exit 1; }
fi
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.address="http://127.0.0.1:$PORT/"
echo "screenshot: $PWD/target/start/home.png"
