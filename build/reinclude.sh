# Tries every file of build/excluded.txt again: compiles, sets aside the files that fail, until it compiles.
cd "$(dirname "$0")/.."
head -1 build/excluded.txt > /tmp/excluded.head
cp build/excluded.txt /tmp/excluded.before
cp /tmp/excluded.head build/excluded.txt
for i in $(seq 1 20); do
  mvn -o -q compile > /tmp/cl.log 2>&1 && { echo "compiles after $i rounds"; break; }
  files=$(grep -oE "java-src/[^:]+\.(kt|java)" /tmp/cl.log | sed 's|java-src/||' | sort -u)
  [ -z "$files" ] && { tail -20 /tmp/cl.log; break; }
  echo "round $i: $(echo "$files" | wc -l) files set aside"
  echo "$files" >> build/excluded.txt
done
(cat /tmp/excluded.head; grep -v '^#' build/excluded.txt | sort -u) > /tmp/e && mv /tmp/e build/excluded.txt
