#!/usr/bin/env bash
# The MQTT broker the app dials (ssl://localhost:8883, settings ipServeur2 / port2) and the AMQP
# port the dispatch stand-in uses (localhost:5672): Debian's rabbitmq-server with its
# rabbitmq_mqtt plugin, run as a plain process of user rabbitmq with all its files in one folder.
#   scripts/broker.sh start|stop
# Environment: BROKER_DIR (default /tmp/neithweb-broker), BROKER_USER / BROKER_PASSWORD (the
# app's settings loginRabbitMQ / mdpRabbitMQ, default neithweb / neithweb-pass), MQTT_PORT
# (default 8883, the app's default port2), AMQP_PORT (default 5672).
# The JVM that runs the app trusts the broker with
#   -Djavax.net.ssl.trustStore=$BROKER_DIR/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
set -euo pipefail

BROKER_DIR=${BROKER_DIR:-/tmp/neithweb-broker}
BROKER_USER=${BROKER_USER:-neithweb}
BROKER_PASSWORD=${BROKER_PASSWORD:-neithweb-pass}
MQTT_PORT=${MQTT_PORT:-8883}
AMQP_PORT=${AMQP_PORT:-5672}
NODE=neithweb@localhost
BIN=/usr/lib/rabbitmq/bin

export RABBITMQ_NODENAME=$NODE
export RABBITMQ_CONFIG_FILE=$BROKER_DIR/rabbitmq.conf
export RABBITMQ_MNESIA_BASE=$BROKER_DIR/mnesia
export RABBITMQ_LOG_BASE=$BROKER_DIR/log
export RABBITMQ_ENABLED_PLUGINS_FILE=$BROKER_DIR/enabled_plugins
export RABBITMQ_FEATURE_FLAGS_FILE=$BROKER_DIR/feature_flags
export RABBITMQ_PID_FILE=$BROKER_DIR/broker.pid

as_rabbitmq() {
    runuser -u rabbitmq -- "$@"
}

ctl() {
    as_rabbitmq "$BIN/rabbitmqctl" -n "$NODE" "$@"
}

port_open() {
    (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null
}

install_broker() {
    [ -x "$BIN/rabbitmq-server" ] && return
    # The package's own service start is held back: this script runs the node itself.
    local policy=/usr/sbin/policy-rc.d added=
    if [ ! -e "$policy" ]; then
        printf '#!/bin/sh\nexit 101\n' > "$policy" && chmod +x "$policy" && added=1
    fi
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq rabbitmq-server openssl >/dev/null
    [ -n "$added" ] && rm -f "$policy"
    return 0
}

prepare() {
    mkdir -p "$BROKER_DIR/mnesia" "$BROKER_DIR/log"
    if [ ! -f "$BROKER_DIR/server.pem" ]; then
        openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=localhost" \
            -addext "subjectAltName=DNS:localhost,IP:127.0.0.1" \
            -keyout "$BROKER_DIR/server.key" -out "$BROKER_DIR/server.pem" 2>/dev/null
        rm -f "$BROKER_DIR/truststore.p12"
        keytool -importcert -noprompt -alias neithweb-broker -file "$BROKER_DIR/server.pem" \
            -keystore "$BROKER_DIR/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
    fi
    cat > "$RABBITMQ_CONFIG_FILE" <<EOF
listeners.tcp.default = 127.0.0.1:$AMQP_PORT
mqtt.listeners.tcp = none
mqtt.listeners.ssl.default = 127.0.0.1:$MQTT_PORT
mqtt.allow_anonymous = false
ssl_options.certfile = $BROKER_DIR/server.pem
ssl_options.keyfile = $BROKER_DIR/server.key
ssl_options.verify = verify_none
ssl_options.fail_if_no_peer_cert = false
log.console = false
EOF
    chown -R rabbitmq:rabbitmq "$BROKER_DIR"
    chmod a+r "$BROKER_DIR/truststore.p12"
    as_rabbitmq "$BIN/rabbitmq-plugins" enable --offline rabbitmq_mqtt >/dev/null
}

start() {
    install_broker
    if ! ctl status >/dev/null 2>&1; then
        prepare
        # setsid: the node outlives this script and the shell that ran it.
        setsid runuser -u rabbitmq -- "$BIN/rabbitmq-server" >> "$BROKER_DIR/log/startup.log" 2>&1 < /dev/null &
        if ! ctl wait --timeout 120 "$RABBITMQ_PID_FILE" >/dev/null; then
            tail -n 30 "$BROKER_DIR/log/startup.log" >&2
            exit 1
        fi
    fi
    ctl add_user "$BROKER_USER" "$BROKER_PASSWORD" >/dev/null 2>&1 \
        || ctl change_password "$BROKER_USER" "$BROKER_PASSWORD" >/dev/null
    ctl set_permissions -p / "$BROKER_USER" '.*' '.*' '.*' >/dev/null
    for _ in $(seq 1 60); do
        if port_open "$MQTT_PORT" && port_open "$AMQP_PORT"; then
            echo "broker up: mqtts://localhost:$MQTT_PORT amqp://localhost:$AMQP_PORT user $BROKER_USER, trust store $BROKER_DIR/truststore.p12"
            return
        fi
        sleep 1
    done
    echo "broker: ports $MQTT_PORT / $AMQP_PORT not answering" >&2
    exit 1
}

stop() {
    if ctl status >/dev/null 2>&1; then
        ctl stop "$RABBITMQ_PID_FILE" >/dev/null
    fi
    echo "broker stopped"
}

case "${1:-}" in
    start) start ;;
    stop) stop ;;
    *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
