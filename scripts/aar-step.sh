#!/usr/bin/env bash
# The AAR step: Maven puts no Android archive on a class path. This fetches every entry of scripts/aar-closure.txt
# (one Maven run), unpacks each AAR under target/aar/<artifactId>/ (res/ and AndroidManifest.xml kept for aapt) and
# installs its classes.jar into the local repository as a jar under the same coordinates, so that the pom can list it.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aar; mkdir -p "$out"
list=scripts/aar-closure.txt
stamp="$out/.done-$(md5sum "$list" | cut -c1-12)"
[ -f "$stamp" ] && exit 0

deps() { # $1: element to write per entry; kind group:artifact:version lines from the list
  while read -r kind gav; do
    IFS=: read -r g a v <<< "$gav"
    case "$1" in
      dep) echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$kind</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>" ;;
      install) [ "$kind" = aar ] && echo "<execution><id>$g-$a</id><phase>validate</phase><goals><goal>install-file</goal></goals><configuration><file>$PWD/$out/$a/classes.jar</file><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><packaging>jar</packaging><generatePom>false</generatePom></configuration></execution>" ;;
    esac
  done < <(grep -E '^(aar|jar) ' "$list")
}
head='<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>aar-step</artifactId><version>1</version><packaging>pom</packaging>'

# 1. fetch every AAR (and jar) of the closure, without transitives
echo "$head<dependencies>$(deps dep)</dependencies></project>" > "$out/fetch-pom.xml"
mvn -B -q -f "$out/fetch-pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies \
  -DoutputDirectory="$PWD/$out/files" -Dmdep.useRepositoryLayout=false -DincludeTypes=aar

# 2. unpack each AAR
for f in "$out"/files/*.aar; do
  a=$(basename "$f" .aar)
  while read -r kind gav; do
    IFS=: read -r g art v <<< "$gav"
    [ "$art-$v" = "$a" ] || continue
    rm -rf "${out:?}/$art"; mkdir -p "$out/$art"
    (cd "$out/$art" && unzip -q -o "../files/$a.aar")
    [ -f "$out/$art/classes.jar" ] || (cd "$out/$art" && zip -q classes.jar AndroidManifest.xml)
  done < <(grep '^aar ' "$list")
done

# 3. install each classes.jar as a jar under the AAR's coordinates (one Maven run)
echo "$head<build><plugins><plugin><groupId>org.apache.maven.plugins</groupId><artifactId>maven-install-plugin</artifactId><version>3.1.1</version><executions>$(deps install)</executions></plugin></plugins></build></project>" > "$out/install-pom.xml"
mvn -B -q -f "$out/install-pom.xml" -Dbasedir="$PWD" validate

# 4. the parcelize compiler plugin, repackaged for the Maven plugin's unshaded compiler (com.intellij, not relocated)
mkdir -p "$out/parcelize"
echo "${head/<packaging>pom<\/packaging>/}<dependencies><dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-parcelize-compiler</artifactId><version>1.9.25</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency></dependencies><build><finalName>kotlin-parcelize-compiler</finalName><directory>$PWD/$out/parcelize</directory><plugins><plugin><groupId>org.apache.maven.plugins</groupId><artifactId>maven-shade-plugin</artifactId><version>3.5.1</version><executions><execution><phase>package</phase><goals><goal>shade</goal></goals><configuration><relocations><relocation><pattern>org.jetbrains.kotlin.com.intellij</pattern><shadedPattern>com.intellij</shadedPattern></relocation></relocations></configuration></execution></executions></plugin></plugins></build></project>" > "$out/parcelize/pom.xml"
mvn -B -q -f "$out/parcelize/pom.xml" package
touch "$stamp"
