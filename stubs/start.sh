#!/usr/bin/env bash
# Starts what the program and its tests need on this machine, each in the background unless it
# already listens: PostgreSQL (database and user evegrame), GreenMail (SMTP 3025, its API 8089) and the
# stand-ins in this folder (payment gateway 9101, image host 9102, Google sign-in 9103).
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/stubs
listening() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
wait_for() { for _ in $(seq 120); do listening "$1" && return 0; sleep 0.5; done; echo "port $1 did not open" >&2; exit 1; }

if ! listening 5432; then
    command -v pg_ctlcluster >/dev/null || { apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql; }
    cluster=$(pg_lsclusters -h | head -n 1 | awk '{print $1, $2}')
    pg_ctlcluster $cluster start
    wait_for 5432
fi
su postgres -c "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname='evegrame'\"" | grep -q 1 \
    || su postgres -c "psql -c \"CREATE USER evegrame WITH PASSWORD 'evegrame'\""
su postgres -c "psql -tAc \"SELECT 1 FROM pg_database WHERE datname='evegrame'\"" | grep -q 1 \
    || su postgres -c "psql -c \"CREATE DATABASE evegrame OWNER evegrame\""

if ! listening 3025; then
    jar=target/stubs/greenmail-standalone-2.1.13.jar
    [ -f "$jar" ] || mvn -q -B dependency:copy -Dartifact=com.icegreen:greenmail-standalone:2.1.13 -DoutputDirectory=target/stubs
    nohup java -Dgreenmail.setup.test.smtp -Dgreenmail.auth.disabled \
        -Dgreenmail.hostname=127.0.0.1 -Dgreenmail.api.port=8089 -jar "$jar" > target/stubs/greenmail.log 2>&1 &
fi
export PAYMENT_KEY_SECRET=${PAYMENT_KEY_SECRET:-test_secret}
for stub in PaymentGateway:9101 ImageHost:9102 GoogleSignIn:9103; do
    listening "${stub#*:}" || nohup java "stubs/${stub%:*}.java" > "target/stubs/${stub%:*}.log" 2>&1 &
done
for port in 3025 8089 9101 9102 9103; do wait_for $port; done
echo "PostgreSQL, GreenMail and the stand-ins are up"
