/*
 * Checks InterceptModel's logging of an HTTP exchange and Gson parsing of the response wrappers.
 * Each logging call writes DEBUG lines framed by a top and a bottom border, one line per field
 * between them, to the Robolectric log, which the tests read back by index after clearing it. The
 * fallback test shows what is printed for an unset url, body, method and headers. The last test
 * parses a paged response into SuccessResponse and PaginationResponse and compares by data-class
 * equality.
 */
package com.dorvoto.libaray.net

import com.dorvoto.libaray.net.interceptors.InterceptModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Headers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NetModelsTest {

    @Before
    fun setUp() {
        // ShadowLog keeps entries between calls, so it is cleared to make indexes start at the
        // first line this test writes.
        ShadowLog.clear()
    }

    /**
     * Only DEBUG entries count, which leaves out other log levels written during the test.
     */
    private fun logged() = ShadowLog.getLogs().filter { it.type == android.util.Log.DEBUG }

    private fun exchange() = InterceptModel().apply {
        method = "POST"
        url = "https://example.invalid/invoices"
        headers = Headers.of("Content-Type", "application/json", "Accept", "*/*")
        requestBodyStr = "{\"no\":1}"
        time = 42
    }

    @Test
    fun requestIsLoggedLineByLineInOrder() {
        exchange().toStringRequest()
        val lines = logged().map { it.msg }
        // Seven lines: top border, url, body, method, headers, time and bottom border.
        assertEquals(7, lines.size)
        assertEquals(setOf("HttpRequest"), logged().map { it.tag }.toSet())
        assertEquals("│ url: https://example.invalid/invoices", lines[1])
        assertEquals("│ request body: {\"no\":1}", lines[2])
        assertEquals("│ method: POST", lines[3])
        // OkHttp gives the header names sorted.
        assertEquals("│ headers: \n│   Accept: [*/*];\n│   Content-Type: [application/json];", lines[4])
        assertEquals("│ time(ms): 42", lines[5])
        // Only the first characters are compared, so the border's length and fill are not pinned.
        assertEquals(listOf(lines[0], lines[6]).map { it.take(1) }, listOf("┌", "└"))
    }

    @Test
    fun requestFallbacksForMissingParts() {
        InterceptModel().apply { headers = Headers.of("X", "1", "X", "2") }.toStringRequest()
        var lines = logged().map { it.msg }
        assertEquals("│ url: null", lines[1])
        assertEquals("│ request body: null", lines[2])
        assertEquals("│ method: unknown method", lines[3])
        // A header sent twice gives one entry holding both values.
        assertEquals("│ headers: \n│   X: [1, 2];", lines[4])

        ShadowLog.clear()
        // With no headers set the placeholder is printed, while an empty Headers object below
        // prints the label with nothing after it.
        InterceptModel().toStringRequest()
        assertEquals("│ headers: no headers", logged()[4].msg)
        ShadowLog.clear()
        InterceptModel().apply { headers = Headers.of() }.toStringRequest()
        assertEquals("│ headers: ", logged()[4].msg)
    }

    @Test
    fun responseLogsBodyOrPlaceholder() {
        val model = exchange().apply { setResponseBody("{\"ok\":true}") }
        model.toStringResponse()
        val lines = logged().map { it.msg }
        // The response log adds one line, the response body, right after the time line.
        assertEquals(8, lines.size)
        assertEquals(setOf("HttpResponse"), logged().map { it.tag }.toSet())
        assertEquals("│ method: POST", lines[3])
        assertEquals("│ response body: {\"ok\":true}", lines[6])

        for (body in listOf(null, "")) {
            ShadowLog.clear()
            model.setResponseBody(body)
            model.toStringResponse()
            assertEquals("│ response body: no response body", logged()[6].msg)
        }
    }

    data class Item(val name: String)

    @Test
    fun responsesReadFromJson() {
        val json = """{"statusCode":200,"message":"ok","path":"/items","duration":"12ms",
            "data":{"documents":[{"name":"a"},{"name":"b"}],"payloadSize":2,"hasNextPage":true,
            "currentPage":1,"totalRecords":12,"offset":0,"totalPage":6}}"""
        /**
         * TypeToken keeps the nested generic type; with a plain class Gson would build maps for
         * the items and the equality below would fail.
         */
        val type = object : TypeToken<SuccessResponse<PaginationResponse<Item>>>() {}.type
        val response: SuccessResponse<PaginationResponse<Item>> = Gson().fromJson(json, type)
        assertEquals(
            SuccessResponse(200, "ok", "/items", "12ms",
                PaginationResponse(listOf(Item("a"), Item("b")), 2, true, 1, 12, 0, 6)),
            response
        )
    }
}
