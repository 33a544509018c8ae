#!/usr/bin/env bash
# Starts or stops the services in the background, from the built jars (mvn -B install -DskipTests):
#   bash bin/stack.sh start [kafka hosts datasource camera business]   (default: all but business)
#   bash bin/stack.sh stop
# Logs and pid files go to $STACK_DIR (default /tmp/robot-stack). start first makes the folders that
# hit.file.path.check and hit.file.path.template name (${java.io.tmpdir}, /tmp on Linux).
set -euo pipefail
cd "$(dirname "$0")/.."
dir=${STACK_DIR:-/tmp/robot-stack}
mkdir -p "$dir"

declare -A port=([kafka]=9092 [hosts]=9010 [datasource]=9002 [camera]=9004 [business]=9001)
declare -A jar=(
    [kafka]=stubs/kafka/target/robot-kafka-stub.jar
    [hosts]=stubs/hosts/target/robot-hosts-stub.jar
    [datasource]=002_robot/target/robot-datasource-1.0.0.jar
    [camera]=004_robot/target/robot-camera-1.0.0.jar
    [business]=001_robot/target/robot-business-1.0.0.jar)

up() { (echo > "/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

start() {
    local name=$1
    if up "${port[$name]}"; then echo "$name: port ${port[$name]} already open"; return; fi
    nohup java -jar "${jar[$name]}" > "$dir/$name.log" 2>&1 &
    echo $! > "$dir/$name.pid"
    for _ in $(seq 1 180); do
        up "${port[$name]}" && { echo "$name: up on ${port[$name]}"; return; }
        kill -0 "$(cat "$dir/$name.pid")" 2>/dev/null || { tail -30 "$dir/$name.log"; echo "$name: exited"; return 1; }
        sleep 1
    done
    echo "$name: no answer on ${port[$name]}, see $dir/$name.log"; return 1
}

case ${1:-} in
start)
    shift
    mkdir -p /tmp/robot/check /tmp/robot/template
    for name in "${@:-kafka hosts datasource camera}"; do for n in $name; do start "$n"; done; done ;;
stop)
    for f in "$dir"/*.pid; do [ -e "$f" ] && { kill "$(cat "$f")" 2>/dev/null || true; rm -f "$f"; }; done ;;
*)
    echo "usage: bash bin/stack.sh start [kafka hosts datasource camera business] | stop"; exit 2 ;;
esac
