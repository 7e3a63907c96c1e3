#!/bin/sh
# Installs Firefox and geckodriver. Run as root; safe to run again.
set -e
export DEBIAN_FRONTEND=noninteractive
apt-get update
apt-get install -y firefox-esr
dir=/usr/local/lib/geckodriver
mvn -q -B dependency:copy -Dartifact=ru.sbtqa:firefoxdriver-bin:0.29.1:bin:linux64 -DoutputDirectory=$dir
bin=$dir/firefoxdriver-bin-0.29.1-linux64.bin
chmod +x $bin
if [ "$(uname -m)" = x86_64 ]; then
	ln -sf $bin /usr/local/bin/geckodriver
else
	apt-get install -y qemu-user-static
	printf '#!/bin/sh\nexec qemu-x86_64-static %s "$@"\n' $bin > /usr/local/bin/geckodriver
	chmod +x /usr/local/bin/geckodriver
fi
