#!/usr/bin/env bash
# Stand-in for an ActiveMQ installation: makes the broker's keystore and the listeners' truststore
# with keytool, then starts stubs/ActiveMQBroker.java on tcp://localhost:61616 and
# ssl://localhost:61617. Run it after `mvn -B install -DskipTests`.
set -e
cd "$(dirname "$0")/.."
dir=target/jms
if [ ! -f $dir/client-trust.jks ]; then
	mkdir -p $dir
	keytool -genkeypair -alias broker -keyalg RSA -dname CN=localhost -ext SAN=dns:localhost -validity 365 \
		-storetype JKS -keystore $dir/broker.jks -storepass changeit -keypass changeit
	keytool -exportcert -alias broker -keystore $dir/broker.jks -storepass changeit -file $dir/broker.crt
	keytool -importcert -noprompt -alias broker -file $dir/broker.crt -storetype JKS -keystore $dir/client-trust.jks -storepass changeit
fi
mvn -B -q -pl 001_pl dependency:build-classpath -Dmdep.outputFile=../$dir/classpath
exec java -cp "$(cat $dir/classpath)" -Djavax.net.ssl.keyStore=$dir/broker.jks -Djavax.net.ssl.keyStorePassword=changeit \
	stubs/ActiveMQBroker.java tcp://localhost:61616 ssl://localhost:61617
