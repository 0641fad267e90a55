#!/usr/bin/env bash
# Installs MariaDB from Debian's packages where it is missing, starts it without systemd, and
# creates the database and its user that src/main/resources/jdbc.properties names. Safe to rerun.
set -euo pipefail
cd "$(dirname "$0")/.."
prop() { sed -n "s/^jdbc\.$1=//p" src/main/resources/jdbc.properties; }
db=$(prop database) user=$(prop username) password=$(prop password)

if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi

if ! mariadb-admin ping >/dev/null 2>&1; then
	mkdir -p /run/mysqld
	chown mysql:mysql /run/mysqld
	(setsid mariadbd-safe >/dev/null 2>&1 &)
	for _ in $(seq 60); do
		mariadb-admin ping >/dev/null 2>&1 && break
		sleep 1
	done
fi

mariadb <<SQL
CREATE DATABASE IF NOT EXISTS \`$db\` CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$password';
GRANT ALL PRIVILEGES ON \`$db\`.* TO '$user'@'localhost';
SQL
echo "MariaDB is up with database $db"
