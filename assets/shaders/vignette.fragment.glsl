// Maps the colour through one LUT row by brightness, then darkens toward the edges.
#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture;
uniform sampler2D u_lut;
uniform float u_lutIntensity;
uniform float u_lutRow;
uniform float u_intensity;
uniform float u_controlSaturation;
varying vec2 v_texCoords;

const vec3 luma = vec3(0.299, 0.587, 0.114);

void main() {
	vec4 c = texture2D(u_texture, v_texCoords);
	vec3 graded = texture2D(u_lut, vec2(dot(c.rgb, luma), u_lutRow)).rgb;
	vec3 rgb = clamp(mix(c.rgb, graded, u_lutIntensity), 0.0, 1.0);
	// 1 in the middle, falling to 0 in the corners.
	float v = 1.0 - smoothstep(0.2, 0.75, length(v_texCoords - 0.5));
	v = mix(1.0, v, u_intensity);
	rgb = mix(vec3(dot(rgb, luma)), rgb, mix(1.0, v, u_controlSaturation));
	gl_FragColor = vec4(rgb * v, c.a);
}
