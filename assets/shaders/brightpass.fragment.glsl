// Keeps the parts brighter than u_threshold, fading in from the threshold to full brightness.
#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture;
uniform float u_threshold;
varying vec2 v_texCoords;

void main() {
	vec3 c = texture2D(u_texture, v_texCoords).rgb;
	float lum = dot(c, vec3(0.299, 0.587, 0.114));
	gl_FragColor = vec4(c * clamp((lum - u_threshold) / (1.0 - u_threshold), 0.0, 1.0), 1.0);
}
