/*
 * handle strips the base path, gathers query, headers and body into a Req, and runs route inside
 * the server's lock, which the test helpers take too, so the in-memory maps change one request at
 * a time. A Gson, IllegalState or NumberFormat exception becomes 400 and any other exception
 * becomes 500. route answers public paths first; every other path needs a live bearer token for an
 * unblocked user. Sign-up and reset each go verification, confirmation, then account or reset,
 * linked by a nonce in pendings. Rewards pass through credit, which logs an Earning, raises
 * balance and lifetime, and adds each earn milestone crossed.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.LocalDate
import java.time.Period
import java.time.ZoneOffset
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/**
 * Stand-in for the app's own servers, which can't be had (compiled for tests and the start command only). One HTTP
 * server on 127.0.0.1 answers every endpoint the app calls: the main API (app/v1/...), the sign-up and reset API
 * (app/v1/pub/...), the oauth/token sign-in, the image upload, the OM script and the reCAPTCHA verify. It keeps its
 * state in memory and computes each answer from that state and the request. Catalogue data (campaigns, gift cards,
 * incentives, affiliates, programs, eligible receipt products, zip areas, limits) comes from stubs/server/seed.json;
 * "{base}" in the seed stands for this server's URL. Paths are matched with their base path (app/v1/pub/, app/v1/,
 * sample-app-assets/) stripped, so a client may keep or drop it. Main-API calls need "Authorization: Bearer <token>"
 * with a token from oauth/token.
 */
class BackendServer private constructor(port: Int, seedFile: File) {

    /** A signed-up user and everything the server keeps for them. */
    class User(val id: String, val phone: String, var password: String, val dateOfBirth: Long) {
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var providedZip: String? = null
        var lastLocationZip: String? = null
        var locationMethod: String? = null
        var profileImage: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var balance = 0.0
        var lifetime = 0.0
        var promo = 0.0
        var blocked = false
        var disableAds = false
        var showCTAReferral = true
        var referralShares = 0
        var referralCount = 0
        var referralRewarded = 0
        var rating: Int? = null
        var signUpCampaignId: String? = null
        val completed = mutableSetOf<String>()
        val adsWatched = mutableMapOf<String, Int>()
        val programEarned = mutableMapOf<String, Double>()
        val programStatus = mutableMapOf<String, String>()
        val earnings = mutableListOf<Earning>()
        val referrals = mutableListOf<JsonObject>()
        val milestones = mutableListOf<JsonObject>()
        val cards = mutableListOf<JsonObject>()
        val receipts = mutableListOf<Receipt>()
        val devices = mutableMapOf<String, JsonObject>()
        val offerStarts = mutableMapOf<String, Long>()
        val socialShares = mutableListOf<String>()
        val ctaClicks = mutableListOf<String>()
    }

    class Earning(val id: String, val type: String, val vendor: String?, val retailer: String?, val amount: Double, val date: Long)
    class Receipt(val id: String, val blinkReceiptId: String?, val retailer: String, val matched: JsonArray, val value: Double,
                  var status: String, val date: Long, var credited: Boolean = false)
    private class Pending(val phone: String, val code: String, val reset: Boolean, val body: JsonObject, var verified: Boolean = false)
    private class Token(val userId: String, val expires: Long)
    private class Req(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>,
                      val bytes: ByteArray) {
        val text get() = String(bytes, Charsets.UTF_8)
        val json: JsonObject by lazy { if (text.isBlank()) JsonObject() else GSON.fromJson(text, JsonObject::class.java) }
    }
    private class Resp(val status: Int, val body: Any?, val type: String = "application/json; charset=utf-8")

    private val executor: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val url: String = "http://127.0.0.1:${http.address.port}/"
    private val seed: JsonObject = GSON.fromJson(seedFile.readText().replace("{base}", url), JsonObject::class.java)
    private val random = SecureRandom()
    private var counter = 0

    private val users = mutableMapOf<String, User>()
    private val pendings = mutableMapOf<String, Pending>()
    private val smsCodes = mutableMapOf<String, String>()
    private val tokens = mutableMapOf<String, Token>()
    private val captchaTokens = mutableSetOf<String>()
    private val images = mutableMapOf<String, ByteArray>()
    private val adTrackers = mutableMapOf<String, JsonObject>()
    private val tallies = mutableMapOf<String, MutableMap<String, Int>>()
    private val campaigns: MutableList<JsonObject> = seed.list("campaigns").toMutableList()
    private var minAppVersion = seed.str("minAppVersion") ?: "0"

    init {
        seed.list("users").forEach { s ->
            val u = createUser(s.str("phone")!!, s.str("password")!!, s.str("dateOfBirth") ?: "1990-01-01")
            u.firstName = s.str("firstName"); u.lastName = s.str("lastName"); u.email = s.str("email")
            credit(u, "promo", s.dbl("balance"))
        }
        http.executor = executor
        http.createContext("/") { ex -> handle(ex) }
        http.start()
    }

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
    }

    // ---- state helpers for tests -------------------------------------------------------------------------------

    /** Creates a signed-up user; [phone] in any form holding the 10-digit number, [birthday] as yyyy-MM-dd. */
    @Synchronized
    fun createUser(phone: String, password: String, birthday: String = "1990-01-01"): User {
        val p = phoneOf(phone) ?: throw IllegalArgumentException("bad phone $phone")
        val u = User(nextId("u"), p, password, LocalDate.parse(birthday).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
        users[p] = u
        return u
    }

    @Synchronized fun user(phone: String): User? = phoneOf(phone)?.let { users[it] }

    /** The last SMS code "sent" to [phone] (sign-up or reset). */
    @Synchronized fun lastSmsCode(phone: String): String? = phoneOf(phone)?.let { smsCodes[it] }

    /** Adds a feed item (FeedItemEntity JSON) to the catalogue every user sees. */
    @Synchronized fun addCampaign(json: String) { campaigns += GSON.fromJson(json.replace("{base}", url), JsonObject::class.java) }

    /** How many ad trackers the app has opened (a request arrives before its result can be patched). */
    @Synchronized fun adTrackerCount(): Int = adTrackers.size

    /** A survey or offer-wall vendor reporting that the user earned [amount] dollars ([kind] "survey" or "offer"). */
    @Synchronized
    fun vendorReward(phone: String, kind: String, vendor: String, amount: Double) {
        val u = user(phone) ?: throw IllegalArgumentException("no user $phone")
        credit(u, kind, amount, vendor)
        milestone(u, "offerEarning", "You earned ${points(amount)} points", vendor)
    }

    @Synchronized fun setMinAppVersion(version: String) { minAppVersion = version }

    /** A token as the reCAPTCHA step hands it to the app (also served at POST recaptcha/api/token?k=<site key>). */
    @Synchronized fun issueCaptchaToken(): String = nextToken().also { captchaTokens += it }

    // ---- HTTP ----------------------------------------------------------------------------------------------------

    private fun handle(ex: HttpExchange) {
        val resp = try {
            val raw = ex.requestURI.rawPath
            val prefix = listOf("/app/v1/pub/", "/app/v1/", "/sample-app-assets/").firstOrNull { raw.startsWith(it) } ?: "/"
            val query = (ex.requestURI.rawQuery ?: "").let { parseForm(it) }
            val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
            val req = Req(ex.requestMethod.uppercase(), raw.removePrefix(prefix).trim('/'), query, headers, ex.requestBody.readBytes())
            synchronized(this) { route(req) }
        } catch (e: Exception) {
            Resp(if (e is com.google.gson.JsonParseException || e is IllegalStateException || e is NumberFormatException) 400 else 500,
                obj("error" to "bad_request", "message" to e.toString()))
        }
        val bytes = when (val b = resp.body) {
            null -> ByteArray(0)
            is ByteArray -> b
            is JsonElement -> GSON.toJson(b).toByteArray()
            else -> b.toString().toByteArray()
        }
        ex.responseHeaders.add("Content-Type", resp.type)
        ex.sendResponseHeaders(resp.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(q: Req): Resp {
        val p = q.path
        val m = q.method
        when {
            m == "POST" && p == "signup/verification" -> return startVerification(q, reset = false)
            m == "PUT" && p == "signup/confirmation" -> return confirmCode(q, reset = false)
            m == "POST" && p == "signup/account" -> return createAccount(q)
            m == "POST" && p == "resetPassword/verification" -> return startVerification(q, reset = true)
            m == "PUT" && p == "resetPassword/confirmation" -> return confirmCode(q, reset = true)
            m == "POST" && p == "resetPassword" -> return completeReset(q)
            m == "POST" && p == "oauth/token" -> return signIn(q)
            m == "POST" && p == "cropAndUploadImageInMemory" -> return upload(q)
            m == "GET" && p.startsWith("images/") ->
                return images[p.removePrefix("images/")]?.let { Resp(200, it, imageType(it)) } ?: notFound()
            m == "GET" && p.startsWith("assets/") && p.endsWith(".png") -> return Resp(200, asset(p), "image/png")
            m == "GET" && (p.startsWith("pages/") || p.startsWith("invite/")) ->
                return Resp(200, "<html><body><h1>${p.substringAfterLast('/').filter { it.isLetterOrDigit() || it == '-' }}</h1></body></html>", "text/html; charset=utf-8")
            m == "GET" && p == "javascripts/omsdk-js-1.2.1/Service/omsdk-v1.js" ->
                return Resp(200, seed.str("omScript") ?: "", "application/javascript; charset=utf-8")
            m == "POST" && p == "recaptcha/api/siteverify" -> return siteVerify(q)
            m == "POST" && p == "recaptcha/api/token" ->
                return if (q.query["k"] == seed.child("recaptcha").str("siteKey")) ok(obj("token" to issueCaptchaToken()))
                else Resp(400, obj("error" to "invalid_site_key"))
        }
        val u = authorised(q) ?: return Resp(401, obj("error" to "invalid_token"))
        val s = p.split('/')
        return when {
            m == "GET" && p == "user" -> ok(obj("data" to userJson(u)))
            m == "PATCH" && p == "user" -> updateUser(u, q.json)
            m == "POST" && p == "user/location" -> location(u, q.json)
            m == "POST" && p == "user/device" -> {
                val id = q.json.str("deviceId") ?: return code(400, "deviceId missing")
                u.devices[id] = q.json
                code(200)
            }
            m == "GET" && p == "balance" ->
                ok(obj("data" to obj("balance" to u.balance, "buffer" to u.balance, "userId" to u.id), "meta" to meta()))
            m == "GET" && p == "mainFeed" -> feed(u, q)
            m == "GET" && p == "milestones" -> ok(obj("data" to JsonArray().apply { u.milestones.forEach { add(it) } }))
            m == "DELETE" && s.size == 3 && s[0] == "user" && s[1] == "milestone" ->
                if (u.milestones.removeIf { it.str("id") == s[2] }) ok(obj()) else notFound()
            m == "GET" && p == "giftCard/incentive" -> ok(obj("data" to seed.arr("incentives")))
            m == "GET" && p == "giftCard/list" -> ok(obj("data" to seed.arr("giftCards")))
            m == "GET" && p == "user/giftCard/list" -> ok(obj("data" to JsonArray().apply { u.cards.forEach { add(it) } },
                "meta" to meta(), "page" to page(u.cards.size)))
            m == "POST" && p == "user/giftCard" -> placeOrder(u, q.json)
            m == "DELETE" && s.size == 3 && s[0] == "user" && s[1] == "giftCard" ->
                if (u.cards.removeIf { it.str("id") == s[2] }) code(200) else code(404, "no such card")
            m == "GET" && p == "user/affiliate/list" -> ok(seed.arr("affiliates"))
            m == "GET" && p == "user/referrals" -> ok(JsonArray().apply { u.referrals.forEach { add(it) } })
            m == "GET" && p == "user/lastearnings" -> ok(JsonArray().apply {
                u.earnings.sortedByDescending { it.date }.forEach {
                    add(obj("id" to it.id, "userId" to u.id, "earningId" to it.id, "amount" to it.amount, "createdDate" to it.date,
                        "support" to false, "type" to it.type))
                }
            })
            m == "PATCH" && p == "user/referral" -> { u.referralShares++; code(200) }
            m == "PATCH" && p == "user/referral/cta" -> { u.showCTAReferral = false; ok(obj()) }
            m == "PATCH" && p == "user/offer/start" -> {
                val vendor = q.query["vendor"] ?: return code(400, "vendor missing")
                u.offerStarts[vendor] = now()
                code(200)
            }
            m == "GET" && p == "user/offer/earnings" -> vendorEarnings(u, "offer", q.query["vendor"], u.offerStarts[q.query["vendor"]] ?: now())
            m == "GET" && p == "user/survey/earnings" ->
                vendorEarnings(u, "survey", q.query["vendor"], q.query["startms"]?.toLong() ?: return Resp(400, obj("error" to "startms missing")))
            m == "PATCH" && p == "user/social" -> {
                val id = q.json.str("campaignId")
                if (campaigns.none { it.str("id") == id }) notFound() else { u.socialShares += id!!; ok(obj()) }
            }
            m == "POST" && s.size == 4 && s[0] == "user" && s[1] == "campaign" && s[3] == "ctaclick" ->
                if (campaigns.none { it.str("id") == s[2] }) notFound() else { u.ctaClicks += s[2]; ok(obj()) }
            m == "POST" && p == "user/rateApp" -> {
                val rating = q.json.member("rating")?.asInt ?: 0
                if (rating !in 1..5) Resp(400, obj("error" to "rating must be 1..5")) else { u.rating = rating; ok(obj()) }
            }
            m == "POST" && p == "user/campaignCompletion" -> completeCampaign(u, q.json)
            m == "GET" && p == "user/program/list" ->
                ok(obj("data" to JsonArray().apply { seed.list("programs").forEach { add(programJson(u, it)) } }, "meta" to meta(),
                    "page" to page(seed.list("programs").size)))
            m == "POST" && p == "user/adRequest" -> {
                // The app names its tracker (id) and patches the result under that name.
                val t = q.json.deepCopy().apply { if (str("id") == null) addProperty("id", nextId("ad")); addProperty("userId", u.id) }
                adTrackers[t.str("id")!!] = t
                ok(t)
            }
            m == "PATCH" && p == "user/adResult" -> {
                val t = adTrackers[q.json.str("id")]?.takeIf { it.str("userId") == u.id } ?: return notFound()
                q.json.entrySet().filter { it.key != "id" && it.key != "userId" }.forEach { t.add(it.key, it.value) }
                ok(t)
            }
            m == "POST" && p == "user/adCompletion" -> adCompletion(u, q.json)
            m == "GET" && p == "rscan/list" -> ok(seed.arr("eligibleProducts"))
            m == "POST" && p == "rscan" -> scan(u, q.json)
            m == "PATCH" && p == "rscan" -> creditScan(u, q.json)
            m == "GET" && p == "rscan/earnings" -> ok(JsonArray().apply {
                u.earnings.filter { it.type == "receipt" }.sortedByDescending { it.date }
                    .forEach { add(obj("amount" to it.amount, "earningDate" to it.date, "retailer" to it.retailer)) }
            })
            else -> notFound()
        }
    }

    // ---- sign-up, reset, sign-in -----------------------------------------------------------------------------

    private fun startVerification(q: Req, reset: Boolean): Resp {
        val b = q.json
        val phone = phoneOf(b.str("mobileNumber")) ?: return Resp(400, obj("error" to "invalid_number"))
        val existing = users[phone]
        if (existing?.blocked == true || phone in seed.strings("blockedNumbers")) return Resp(403, obj("error" to "access_denied"))
        if (reset) {
            if (existing == null) return Resp(403, obj("error" to "number_not_associated"))
        } else {
            if (phone.take(3) in seed.strings("voipAreaCodes")) return Resp(403, obj("error" to "number_not_mobile"))
            val dob = try { LocalDate.parse(b.str("dateOfBirth")) } catch (e: Exception) { return Resp(400, obj("error" to "invalid_date")) }
            if (Period.between(dob, LocalDate.now(ZoneOffset.UTC)).years < seed.int("minAge")) return Resp(400, obj("error" to "too_young"))
        }
        val code = (random.nextInt(9000) + 1000).toString()
        val nonce = nextToken()
        pendings[nonce] = Pending(phone, code, reset, b)
        smsCodes[phone] = code
        println("[backend] SMS to +1$phone: your code is $code")
        return ok(obj("nonceToken" to nonce))
    }

    private fun confirmCode(q: Req, reset: Boolean): Resp {
        val pending = pendings[q.json.str("nonceToken")]?.takeIf { it.reset == reset } ?: return Resp(404, obj("error" to "unknown_nonce"))
        val right = q.json.str("code") == pending.code
        if (right) pending.verified = true
        return if (reset) ok(obj("successful" to right)) else ok(obj("successful" to right, "exists" to (right && users.containsKey(pending.phone))))
    }

    private fun createAccount(q: Req): Resp {
        val nonce = q.json.str("nonceToken")
        val pending = pendings[nonce]?.takeIf { !it.reset && it.verified } ?: return Resp(400, obj("error" to "unverified"))
        if (users.containsKey(pending.phone)) return Resp(409, obj("error" to "number_already_used"))
        val password = q.json.str("password") ?: ""
        if (!PASSWORD.matches(password)) return Resp(400, obj("error" to "weak_password"))
        pendings.remove(nonce)
        val b = pending.body
        val u = createUser(pending.phone, password, b.str("dateOfBirth")!!)
        u.firstName = q.json.str("firstName"); u.lastName = q.json.str("lastName"); u.email = q.json.str("email")
        u.signUpCampaignId = b.str("campaignId")
        credit(u, "registration", minOf(b.str("amount")?.toDoubleOrNull() ?: 0.0, seed.dbl("maxSignupBonus")))
        users.values.firstOrNull { it.id == b.str("referralUserId") && it !== u }?.let { r ->
            val ref = seed.child("referral")
            r.referralCount++
            if (r.referralRewarded < ref.int("maxCount")) {
                r.referralRewarded++
                val amount = ref.dbl("amount")
                r.referrals += obj("userId" to u.id, "mobileNumber" to "+1${u.phone}", "amount" to amount, "referralDate" to now())
                credit(r, "promo", amount)
                if (r.referralRewarded == ref.int("maxCount")) milestone(r, "referMax", "Power referrer", "")
                else milestone(r, "refer", "A friend joined", "+${points(amount)} points")
            }
        }
        return ok(obj("code" to 200, "properties" to obj("needFeedUpdate" to true)))
    }

    private fun completeReset(q: Req): Resp {
        val nonce = q.json.str("nonceToken")
        val pending = pendings[nonce]?.takeIf { it.reset && it.verified } ?: return Resp(400, obj("error" to "unverified"))
        val password = q.json.str("password") ?: ""
        if (!PASSWORD.matches(password)) return Resp(400, obj("error" to "weak_password"))
        val u = users[pending.phone] ?: return Resp(404, obj("error" to "number_not_associated"))
        pendings.remove(nonce)
        u.password = password
        tokens.values.removeIf { it.userId == u.id }
        return ok(obj("code" to 200, "properties" to obj("needFeedUpdate" to false)))
    }

    private fun signIn(q: Req): Resp {
        if (q.query["scope"]?.split(' ')?.contains("APIv3.read") != true) return Resp(403, obj("error" to "invalid_scope"))
        if (q.query["grant_type"] != "password") return Resp(400, obj("error" to "unsupported_grant_type"))
        val form = parseForm(q.text)
        val phone = phoneOf(form["username"]) ?: return Resp(400, obj("error" to "invalid_request"))
        val u = users[phone] ?: return Resp(403, obj("error" to "number_not_associated"))
        if (u.blocked) return Resp(403, obj("error" to "access_denied"))
        if (u.password != form["password"]) return Resp(400, obj("error" to "invalid_grant", "error_description" to "Bad credentials"))
        val token = nextToken()
        tokens[token] = Token(u.id, now() + TOKEN_SECONDS * 1000)
        return ok(obj("access_token" to token, "refresh_token" to nextToken(), "expires_in" to TOKEN_SECONDS,
            "token_type" to "bearer", "scope" to q.query["scope"]))
    }

    private fun authorised(q: Req): User? {
        val h = q.headers["authorization"] ?: return null
        if (!h.startsWith("Bearer ", ignoreCase = true)) return null
        val t = tokens[h.substring(7).trim()]?.takeIf { it.expires > now() } ?: return null
        return users.values.firstOrNull { it.id == t.userId && !it.blocked }
    }

    // ---- user --------------------------------------------------------------------------------------------------

    /** The user entity; its "name" is the account's phone number, which the app shows formatted as one. */
    private fun userJson(u: User): JsonObject {
        val ref = seed.child("referral")
        return obj("id" to u.id, "name" to "+1${u.phone}", "dateOfBirth" to u.dateOfBirth,
            "cardBalance" to String.format(java.util.Locale.US, "%.2f", u.balance), "profileImage" to u.profileImage,
            "providedZip" to u.providedZip, "lastLocationZip" to u.lastLocationZip, "locationMethod" to u.locationMethod,
            "showCTAReferral" to u.showCTAReferral, "allowSurvey" to seed.bool("allowSurvey"), "referralAmount" to ref.dbl("amount"),
            "referralRewardedCount" to u.referralRewarded, "referralCount" to u.referralCount.toDouble(),
            "referralMaxCount" to ref.int("maxCount"), "lifetimeUse" to u.lifetime, "promoAmount" to u.promo, "hideftw" to u.completed.isNotEmpty(),
            "email" to u.email, "firstName" to u.firstName, "lastName" to u.lastName, "referralLink" to "${url}invite/${u.id}",
            "disableAds" to u.disableAds)
    }

    private fun updateUser(u: User, b: JsonObject): Resp {
        b.str("email")?.let { if (it.isNotEmpty() && !EMAIL.matches(it)) return code(400, "invalid email") }
        listOf("providedZip", "lastLocationZip").forEach { f -> b.str(f)?.let { if (!ZIP.matches(it)) return code(400, "invalid $f") } }
        b.str("locationMethod")?.let { if (it != "zip" && it != "geo") return code(400, "invalid locationMethod") }
        b.str("email")?.let { u.email = it }
        b.str("firstName")?.let { u.firstName = it.trim() }
        b.str("lastName")?.let { u.lastName = it.trim() }
        b.str("profileImage")?.let { u.profileImage = it }
        b.str("lastLocationZip")?.let { u.lastLocationZip = it }
        b.str("providedZip")?.let { u.providedZip = it; u.locationMethod = "zip" }
        b.str("locationMethod")?.let { u.locationMethod = it }
        return code(200)
    }

    private fun location(u: User, b: JsonObject): Resp {
        val lat = b.member("latitude")?.asDouble ?: return code(400, "latitude missing")
        val lon = b.member("longitude")?.asDouble ?: return code(400, "longitude missing")
        if (lat !in -90.0..90.0 || lon !in -180.0..180.0) return code(400, "out of range")
        u.latitude = lat; u.longitude = lon; u.locationMethod = "geo"
        // nearest seeded zip area within 50 km
        u.lastLocationZip = seed.list("zipAreas").map { it.str("zip") to km(lat, lon, it.dbl("lat"), it.dbl("lon")) }
            .filter { it.second <= 50 }.minByOrNull { it.second }?.first
        return code(200)
    }

    // ---- feed, completion, ads -------------------------------------------------------------------------------

    private fun feed(u: User, q: Req): Resp {
        val over = earnedToday(u) >= seed.dbl("dailyMax")
        val data = JsonArray()
        campaigns.forEach { c ->
            val item = c.deepCopy()
            val id = c.str("id")!!
            val done = id in u.completed
            val engagements = JsonArray()
            c.list("engagements").forEach { e -> engagements.add(engagementJson(e, id)) }
            item.add("engagements", engagements)
            item.addProperty("totalEng", engagements.size())
            item.addProperty("unansweredEng", if (done) 0 else engagements.size())
            item.addProperty("campaignComplete", done)
            item.addProperty("dailyMaxExceed", over)
            if (c.has("adLeft")) {
                val left = maxOf(0, c.int("adLeft") - (u.adsWatched[id] ?: 0))
                item.addProperty("adLeft", left)
                item.addProperty("isUnlocked", left == 0)
            }
            data.add(item)
        }
        val update = versionLess(q.query["version"] ?: "0", minAppVersion) || (q.query["appId"] != null && q.query["appId"] != seed.str("appId"))
        return ok(obj("data" to data, "properties" to obj("updateRequired" to update), "meta" to obj("overMax" to over, "timestamp" to now())))
    }

    private fun engagementJson(e: JsonObject, campaignId: String): JsonObject {
        val out = e.deepCopy()
        val t = tallies[e.str("id")] ?: emptyMap<String, Int>()
        out.addProperty("feedItemId", campaignId)
        out.add("options", JsonArray().apply {
            e.list("options").forEach { o -> add(o.deepCopy().apply { addProperty("answerCount", o.int("answerCount") + (t[o.str("id")] ?: 0)) }) }
        })
        out.addProperty("firstAnswerCount", e.int("firstAnswerCount") + (t["0"] ?: 0))
        out.addProperty("secondAnswerCount", e.int("secondAnswerCount") + (t["1"] ?: 0))
        return out
    }

    private fun completeCampaign(u: User, b: JsonObject): Resp {
        val responses = b.list("responses")
        val id = responses.firstOrNull()?.str("campaignId") ?: return Resp(400, obj("error" to "no responses"))
        val c = campaigns.firstOrNull { it.str("id") == id } ?: return notFound()
        val engagementIds = c.list("engagements").map { it.str("id") }.toSet()
        if (responses.any { it.str("campaignId") != id || it.str("engagementId") !in engagementIds }) return Resp(400, obj("error" to "foreign response"))
        if (id in u.completed) return ok(obj("overMax" to (earnedToday(u) >= seed.dbl("dailyMax"))))
        responses.forEach { r -> tallies.getOrPut(r.str("engagementId")!!) { mutableMapOf() }.merge(r.str("answer") ?: "", 1) { a, c -> a + c } }
        val first = u.completed.isEmpty()
        u.completed += id
        val value = c.dbl("totalValue")
        val programId = c.str("programId")
        if (programId != null) {
            val earned = (u.programEarned[programId] ?: 0.0) + value
            u.programEarned[programId] = earned
            val program = seed.list("programs").firstOrNull { it.str("id") == programId }
            if (program != null && statusOf(u, programId) == "EARNING" && earned >= program.dbl("cardAmount")) {
                u.programStatus[programId] = "ORDERING"
                milestone(u, "programOrder", program.str("cardText") ?: "", program.str("name") ?: "", programId)
            }
            return ok(obj("overMax" to false))
        }
        val over = earnedToday(u) + value > seed.dbl("dailyMax")
        if (!over) {
            if (first) milestone(u, "earn-0", "First experience done", "+${points(value)} points")
            credit(u, "experience", value, vendor = c.str("brandName"))
        }
        return ok(obj("overMax" to over))
    }

    private fun adCompletion(u: User, b: JsonObject): Resp {
        val asked = (b.member("userAmount")?.asInt ?: 0) / 1000.0
        val over = earnedToday(u) >= seed.dbl("dailyMax")
        val paid = if (u.disableAds || over) 0.0 else round3(minOf(asked, seed.dbl("dailyMax") - earnedToday(u)))
        credit(u, "ad", paid, vendor = b.str("publisherId"))
        val padlock = campaigns.firstOrNull { it.str("id") == b.str("campaignId") && it.has("adLeft") }
        if (padlock != null && !u.disableAds) {
            val id = padlock.str("id")!!
            val watched = (u.adsWatched[id] ?: 0) + 1
            u.adsWatched[id] = watched
            if (watched == padlock.int("adLeft")) milestone(u, "unlocked", "Experience unlocked", padlock.str("title") ?: "")
        }
        return ok(obj("adId" to b.str("adId"), "amount" to asked, "userAmount" to paid, "disableAds" to u.disableAds, "overMax" to over))
    }

    private fun vendorEarnings(u: User, kind: String, vendor: String?, since: Long): Resp {
        vendor ?: return Resp(400, obj("error" to "vendor missing"))
        val list = u.earnings.filter { it.type == kind && it.vendor == vendor && it.date >= since }
        return ok(obj("earning" to round3(list.sumOf { it.amount }), "count" to list.size))
    }

    // ---- gift cards and programs --------------------------------------------------------------------------------

    private fun placeOrder(u: User, b: JsonObject): Resp {
        val card = seed.list("giftCards").firstOrNull { it.str("sku") == b.str("sku") } ?: return code(404, "unknown sku")
        val amount = b.member("amount")?.asDouble ?: 0.0
        if (amount < card.dbl("minValue") || amount > card.dbl("maxValue")) return code(400, "amount out of range")
        if (!EMAIL.matches(b.str("email") ?: "")) return code(400, "invalid email")
        val programId = b.str("programId")
        if (programId != null) {
            val program = seed.list("programs").firstOrNull { it.str("id") == programId } ?: return code(404, "unknown program")
            if (statusOf(u, programId) != "ORDERING" || amount > program.dbl("cardAmount")) return code(400, "program card not available")
            u.programStatus[programId] = "SCANNING"
        } else {
            if (amount > u.balance + 1e-9) return code(402, "insufficient balance")
            u.balance = round3(u.balance - amount)
        }
        val incentive = seed.list("incentives").firstOrNull { it.str("giftCardId") == card.str("id") && it.dbl("gcAmount") == amount }
        val now = now()
        u.cards += obj("id" to nextId("gc"), "createdDate" to now, "lastModifiedDate" to now, "gcAmount" to amount,
            "incentive" to (incentive?.dbl("incentive") ?: 0.0), "amount" to amount, "imageUrl" to card.str("cardImageUrl"),
            "certificateLink" to "${url}pages/certificate", "sku" to card.str("sku"), "usageInstructions" to card.str("instruction"),
            "expirationDate" to LocalDate.now(ZoneOffset.UTC).plusYears(1).toString(), "termsAndConditions" to card.str("termsAndConditions"),
            "title" to card.str("title"), "pin" to digits(4), "number" to digits(16))
        incentive?.let { credit(u, "promo", it.dbl("incentive")) }
        u.firstName = b.str("givenName") ?: u.firstName; u.lastName = b.str("familyName") ?: u.lastName; u.email = b.str("email")
        milestone(u, "redeem", "Your ${card.str("title")} card is ready", "$" + amount, programId)
        return code(200)
    }

    private fun statusOf(u: User, programId: String) = u.programStatus[programId] ?: "EARNING"

    private fun programJson(u: User, p: JsonObject) = p.deepCopy().apply { addProperty("userStatus", statusOf(u, p.str("id")!!)) }

    // ---- receipts ----------------------------------------------------------------------------------------------

    private fun scan(u: User, b: JsonObject): Resp {
        val id = nextId("r")
        val blinkId = b.str("blinkReceiptId")
        val retailer = b.child("merchantName").str("value") ?: b.str("merchantSource") ?: ""
        val products = b.list("products")
        val status: String
        val matched = JsonArray()
        var value = 0.0
        when {
            (blinkId != null && users.values.any { o -> o.receipts.any { it.blinkReceiptId == blinkId } }) || b.bool("duplicate") ->
                status = "DUPLICATE"
            products.isEmpty() -> status = "ERRORED"
            u.receipts.count { it.credited && it.date >= startOfDay() } >= seed.int("maxReceiptsPerDay") -> status = "MAXED"
            else -> {
                seed.list("eligibleProducts").filter { (it.member("expirationDate")?.asLong ?: Long.MAX_VALUE) > now() }.forEach { e ->
                    val name = e.str("name")!!.lowercase()
                    val hit = products.firstOrNull { pr ->
                        listOfNotNull(pr.str("productName"), pr.child("productDescription").str("value")).any { it.lowercase().contains(name) }
                    } ?: return@forEach
                    val qty = maxOf(1, hit.child("quantity").member("value")?.asFloat?.toInt() ?: 1)
                    value += qty * e.dbl("valuePerUser")
                    matched.add(obj("quantity" to qty.toString(), "name" to e.str("name"), "valuePerUser" to "%.2f".format(java.util.Locale.US, e.dbl("valuePerUser"))))
                }
                status = if (matched.size() > 0) "MATCHES" else "NO_MATCH"
            }
        }
        u.receipts += Receipt(id, blinkId, retailer, matched, round3(value), status, now())
        return ok(obj("id" to id, "matchedProducts" to matched, "status" to status))
    }

    private fun creditScan(u: User, b: JsonObject): Resp {
        val r = u.receipts.firstOrNull { it.id == b.str("id") } ?: return notFound()
        if (b.str("action") != "credit" || r.status !in setOf("MATCHES", "NO_MATCH")) return Resp(400, obj("error" to "not creditable"))
        if (!r.credited) {
            r.credited = true
            r.status = if (r.value > 0) "CREDITED" else "PENDING"
            credit(u, "receipt", r.value, retailer = r.retailer)
            u.programStatus.filterValues { it == "SCANNING" }.keys.forEach { pid ->
                u.programStatus[pid] = "TRANSFERRING"
                milestone(u, "programEnd", seed.list("programs").firstOrNull { it.str("id") == pid }?.str("endedText") ?: "", "", pid)
            }
        }
        val now = now()
        return ok(obj("createdDate" to r.date, "id" to nextId("sc"), "lastModifiedDate" to now, "receiptId" to r.id,
            "status" to r.status, "userAmount" to r.value, "userId" to u.id))
    }

    // ---- image upload, reCAPTCHA --------------------------------------------------------------------------------

    private fun upload(q: Req): Resp {
        val boundary = q.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return Resp(400, obj("error" to "not multipart"))
        val raw = String(q.bytes, Charsets.ISO_8859_1)
        val part = raw.split("--$boundary").firstOrNull { it.substringBefore("\r\n\r\n").contains("name=\"file\"") }
            ?: return Resp(400, obj("error" to "file part missing"))
        val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        if (content.isEmpty()) return Resp(400, obj("error" to "empty file"))
        val id = nextId("img")
        images[id] = content
        val link = "${url}images/$id"
        return ok(obj("id" to id, "large" to link, "medium" to link, "original" to link, "small" to link, "thumbnail" to link, "uncropped" to link))
    }

    private fun siteVerify(q: Req): Resp {
        val secret = seed.child("recaptcha").str("secret") ?: ""
        // Google's siteverify rejects an absent or wrong secret, but here a blank seeded secret
        // lets any non-empty one through. The reply below also has no challenge_ts, which Google's
        // carries.
        val secretOk = !q.query["secret"].isNullOrEmpty() && (secret.isEmpty() || q.query["secret"] == secret)
        val success = secretOk && captchaTokens.remove(q.query["response"] ?: "")
        return ok(obj("success" to success, "apk_package_name" to (if (success) seed.child("recaptcha").str("apkPackageName") else ""),
            "error-codes" to if (success) null else listOf(if (secretOk) "invalid-input-response" else "invalid-input-secret")))
    }

    private fun asset(p: String): ByteArray {
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val rgb = p.hashCode() and 0xFFFFFF
        for (x in 0 until 64) for (y in 0 until 64) img.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    // ---- money, milestones ---------------------------------------------------------------------------------------

    private fun credit(u: User, type: String, amount: Double, vendor: String? = null, retailer: String? = null) {
        if (amount <= 0.0) return
        val before = u.lifetime
        u.earnings += Earning(nextId("e"), type, vendor, retailer, round3(amount), now())
        u.balance = round3(u.balance + amount)
        u.lifetime = round3(u.lifetime + amount)
        if (type == "registration" || type == "promo") u.promo = round3(u.promo + amount)
        seed.arr("earnMilestones").map { it.asDouble }.filter { before < it && u.lifetime >= it }.forEach {
            milestone(u, "earn-" + java.math.BigDecimal.valueOf(it).stripTrailingZeros().toPlainString(), "$" + it + " earned", "")
        }
    }

    private fun milestone(u: User, type: String, title: String, subtitle: String, programId: String? = null) {
        u.milestones += obj("id" to nextId("m"), "iconRes" to 0, "title" to title, "subtitle" to subtitle, "mainButtonCopy" to "OK",
            "hasShare" to false, "hasCloseButton" to true, "type" to type, "imageUrl" to "", "description" to subtitle,
            "socialShareUrl" to "", "programId" to programId)
    }

    private fun earnedToday(u: User) = u.earnings.filter { (it.type == "experience" || it.type == "ad") && it.date >= startOfDay() }.sumOf { it.amount }

    // ---- small helpers ----------------------------------------------------------------------------------------------

    private fun nextId(prefix: String) = prefix + (++counter)
    private fun nextToken() = (1..32).map { "0123456789abcdef"[random.nextInt(16)] }.joinToString("")
    private fun digits(n: Int) = (1..n).map { '0' + random.nextInt(10) }.joinToString("")
    private fun meta() = obj("timestamp" to now())
    private fun page(n: Int) = obj("number" to 0, "size" to 100, "totalElements" to n, "totalPages" to 1)
    private fun ok(body: JsonElement) = Resp(200, body)
    private fun notFound() = Resp(404, obj("error" to "not_found"))
    private fun code(code: Int, reason: String = "true") = ok(obj("code" to code, "meta" to meta(), "objectId" to nextId("o"),
        "properties" to obj("success" to reason), "requestId" to nextId("q")))

    companion object {
        private val GSON = Gson()
        private val PASSWORD = Regex("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{8,}$")
        private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
        private val ZIP = Regex("^\\d{5}$")
        private const val TOKEN_SECONDS = 86400

        /** Starts the server on 127.0.0.1:[port] (0 = any free port), seed read from stubs/server/seed.json. */
        @JvmStatic @JvmOverloads
        fun start(port: Int = 0): BackendServer = BackendServer(port, File(System.getProperty("backend.seed", "stubs/server/seed.json")))

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 0)
            println(server.url)
            Thread.currentThread().join()
        }

        /** The 10-digit number from "+1XXXXXXXXXX", "1XXXXXXXXXX" or "XXXXXXXXXX"; null if it is none of these. */
        private fun phoneOf(s: String?): String? {
            val d = s?.trim()?.removePrefix("+") ?: return null
            return when {
                !d.all { it.isDigit() } -> null
                d.length == 10 -> d
                d.length == 11 && d[0] == '1' -> d.substring(1)
                else -> null
            }
        }

        private fun parseForm(s: String): Map<String, String> = s.split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

        private fun versionLess(a: String, b: String): Boolean {
            val x = a.split('.').map { it.toIntOrNull() ?: 0 }
            val y = b.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val c = (x.getOrElse(i) { 0 }).compareTo(y.getOrElse(i) { 0 })
                if (c != 0) return c < 0
            }
            return false
        }

        private fun km(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            val a = Math.sin(dLat / 2).let { it * it } +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
            return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
        }

        private fun imageType(b: ByteArray) = when {
            b.size > 3 && b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte() -> "image/jpeg"
            b.size > 3 && b[1] == 'P'.code.toByte() && b[2] == 'N'.code.toByte() -> "image/png"
            else -> "application/octet-stream"
        }

        private fun now() = System.currentTimeMillis()
        private fun startOfDay() = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        private fun round3(x: Double) = Math.round(x * 1000) / 1000.0
        private fun points(dollars: Double) = Math.round(dollars * 1000)

        /** A JSON object from name/value pairs; null values are left out. */
        private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
            pairs.forEach { (k, v) ->
                when (v) {
                    null -> Unit
                    is JsonElement -> add(k, v)
                    is String -> addProperty(k, v)
                    is Number -> addProperty(k, v)
                    is Boolean -> addProperty(k, v)
                    else -> add(k, GSON.toJsonTree(v))
                }
            }
        }

        private fun JsonObject.member(k: String): JsonElement? = get(k)?.takeUnless { it is JsonNull }
        private fun JsonObject.str(k: String): String? = member(k)?.takeIf { it is JsonPrimitive }?.asString
        private fun JsonObject.dbl(k: String): Double = member(k)?.asDouble ?: 0.0
        private fun JsonObject.int(k: String): Int = member(k)?.asInt ?: 0
        private fun JsonObject.bool(k: String): Boolean = member(k)?.asBoolean ?: false
        private fun JsonObject.child(k: String): JsonObject = member(k)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        private fun JsonObject.arr(k: String): JsonArray = member(k)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        private fun JsonObject.list(k: String): List<JsonObject> = arr(k).filter { it.isJsonObject }.map { it.asJsonObject }
        private fun JsonObject.strings(k: String): List<String> = arr(k).map { it.asString }
    }
}
