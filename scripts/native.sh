#!/bin/bash
# Builds the JNI stand-in stubs/native/receipt_native.c into target/native/libBlinkReceipt.so with the
# machine's gcc (x86 or Arm); tests load it through java.library.path (surefire argLine).
set -e
cd "$(dirname "$0")/.."
JDK="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
OS_INC="$(ls -d "$JDK"/include/*/ | head -1)"
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$JDK/include" -I"$OS_INC" -o target/native/libBlinkReceipt.so stubs/native/receipt_native.c
