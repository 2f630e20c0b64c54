/*
 * Renders Velocity templates two ways. LinkVelocity renders a named template from a folder with
 * values added as context. VelocityUtil renders a template read from a stream with a map of
 * values. LinkVelocity is started first for the reason given below, and a missing template or null
 * values are checked too.
 */
package org.elteren.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.elteren.common.entity.type.LinkVelocity;
import org.elteren.common.exception.LinkException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VelocityUtilTest {

	@TempDir
	Path dir;

	@Test
	void rendersTemplatesWithTheirValues() throws Exception {
		Path templates = Files.createDirectory(dir.resolve("templates"));
		// The template mixes Japanese text in UTF-8 with a property read on a map ($user.name) and
		// a #foreach loop, so encoding and both directives are exercised.
		Files.write(templates.resolve("mail.vm"), "こんにちは $user.name, #foreach($w in $works)[$w]#end".getBytes(StandardCharsets.UTF_8));

		// Velocity keeps the settings of its first init for the whole JVM, so LinkVelocity (which sets the
		// template folder) must start the engine before VelocityUtil does.
		LinkVelocity velocity = new LinkVelocity(templates.toString(), dir.resolve("velocity-").toString(), "yyyyMMdd");
		velocity.addContext("user", Collections.singletonMap("name", "Taro"));
		velocity.addContext("works", Arrays.asList("map", "bus"));
		assertEquals("こんにちは Taro, [map][bus]", velocity.getText("mail.vm"));
		// A template name not found in the folder raises LinkException.
		assertThrows(LinkException.class, () -> velocity.getText("missing.vm"));

		Map<String, Object> values = new HashMap<String, Object>();
		values.put("city", "京都");
		values.put("count", 3);
		// Each $name is replaced by the map value of that key, and a number prints as its plain
		// value.
		assertEquals("京都: 3 works", VelocityUtil.getText(values,
				new ByteArrayInputStream("$city: $count works".getBytes(StandardCharsets.UTF_8))));
		// A null values map gives null instead of rendering.
		assertNull(VelocityUtil.getText(null, new ByteArrayInputStream(new byte[0])));
	}
}
