#!/usr/bin/python3
# Stand-in for the app's translation and audio provider: a small HTTP server on 127.0.0.1.
#   GET /translate?sl=..&tl=..&q=..  -> text/plain, translated by Debian's apertium (empty sl: detected
#                                       first with python3-langdetect), through Spanish where apertium has no
#                                       direct pair; a pair with no route -> 404.
#   GET /audio?tl=..&q=..            -> audio/wav spoken by espeak-ng.
# Run: /usr/bin/python3 stubs/provider_server.py [port]   (default port 8642)
import subprocess
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

from langdetect import DetectorFactory, LangDetectException, detect_langs

DetectorFactory.seed = 0

# apertium names some pairs with two-letter codes (fr-es) and others with three-letter ones (eng-spa).
ISO3 = {"en": "eng", "es": "spa", "ca": "cat", "fr": "fra", "pt": "por", "it": "ita", "gl": "glg", "oc": "oci"}
PAIRS = set(subprocess.run(["apertium", "-l"], capture_output=True, text=True).stdout.split())


def base_code(code):
    return code.replace("_", "-").split("-")[0].lower()


def find_pair(sl, tl):
    for a in (sl, ISO3.get(sl)):
        for b in (tl, ISO3.get(tl)):
            if a and b and a + "-" + b in PAIRS:
                return a + "-" + b
    return None


def find_route(sl, tl):
    # No direct pair: translate through Spanish (en-es then es-fr), which every language of the app's list reaches.
    pair = find_pair(sl, tl)
    if pair:
        return [pair]
    first, second = find_pair(sl, "es"), find_pair("es", tl)
    return [first, second] if first and second else None


class Handler(BaseHTTPRequestHandler):

    def do_GET(self):
        url = urlparse(self.path)
        params = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        if url.path == "/translate":
            self.translate(params.get("sl", ""), params.get("tl", ""), params.get("q", ""))
        elif url.path == "/audio":
            self.audio(params.get("tl", ""), params.get("q", ""))
        else:
            self.answer(404, "text/plain; charset=utf-8", b"not found")

    def translate(self, sl, tl, text):
        if not sl:
            # Short texts are often ambiguous: take the likeliest candidate that apertium can translate.
            # Lower case first: langdetect reads all-caps text (signs, scanned text) as another language.
            try:
                langs = [base_code(lang.lang) for lang in detect_langs(text.lower())]
                sl = next((lang for lang in langs if find_route(lang, base_code(tl))), langs[0])
            except LangDetectException:
                sl = "und"
        sl, tl = base_code(sl), base_code(tl)
        if sl == tl:
            return self.answer(200, "text/plain; charset=utf-8", text.encode("utf-8"))
        route = find_route(sl, tl)
        if route is None:
            return self.answer(404, "text/plain; charset=utf-8", b"unsupported language pair")
        for pair in route:
            result = subprocess.run(["apertium", "-u", pair], input=text, capture_output=True, text=True)
            if result.returncode != 0:
                return self.answer(500, "text/plain; charset=utf-8", b"translation failed")
            text = result.stdout
        self.answer(200, "text/plain; charset=utf-8", text.strip().encode("utf-8"))

    def audio(self, tl, text):
        result = subprocess.run(["espeak-ng", "-v", tl, "--stdout", "--stdin"], input=text.encode("utf-8"),
                                capture_output=True)
        wav = bytearray(result.stdout)
        if result.returncode != 0 or len(wav) < 44:
            return self.answer(500, "text/plain; charset=utf-8", b"speech failed")
        # espeak-ng cannot seek stdout, so it leaves placeholder sizes in the RIFF and data headers.
        wav[4:8] = (len(wav) - 8).to_bytes(4, "little")
        wav[40:44] = (len(wav) - 44).to_bytes(4, "little")
        self.answer(200, "audio/wav", bytes(wav))

    def answer(self, status, content_type, body):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, format, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8642
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
