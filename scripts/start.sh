#!/usr/bin/env bash
# Starts the program here: the broker (scripts/broker.sh), then, in one JVM, the dispatch server's
# stand-in, the attachment server's stand-in and the app under Robolectric from its launcher
# (src/test/java/com/lornevel/neithweb/ScreenTour.java), which logs the crew in and saves a PNG
# of each screen it reaches in target/screens.
#   scripts/start.sh [DRIVER TEAMMATE VEHICLE KM]
# Defaults: the crew of stubs/server/data.json (JDUP CMAR AMB1 48250).
set -euo pipefail
cd "$(dirname "$0")/.."

bash scripts/broker.sh start
mvn -q -B clean test-compile
# A call of its own: exec.args would also replace the build's own exec step's arguments.
mvn -q -B exec:exec -Dexec.executable=java -Dexec.classpathScope=test \
    -Dexec.args="-Xmx3g -Drobolectric.usePreinstrumentedJars=false -Dtour.chauffeur=${1:-JDUP} \
-Dtour.equipier=${2:-CMAR} -Dtour.vehicule=${3:-AMB1} -Dtour.km=${4:-48250} \
-classpath %classpath com.lornevel.neithweb.ScreenTour"
ls target/screens/*.png
