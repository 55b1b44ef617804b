// Stand-in for the Flash IDE, which cannot be had here: runs JSFL files with the few fl and FLfile
// calls that the project's scripts make, so that the code that drives the IDE can run.
'use strict';
const fs = require('fs');
const path = require('path');
const vm = require('vm');
const { fileURLToPath } = require('url');

const context = vm.createContext({});
let output = [];

function runFile(file) {
	vm.runInContext(fs.readFileSync(file, 'utf8'), context, { filename: file });
}

const escapes = { '&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;', "'": '&apos;' };
const entities = { amp: '&', lt: '<', gt: '>', quot: '"', apos: "'" };

// A publish profile as XML: a section an element, a setting an element within it.
function profileToXml(profile) {
	const sections = Object.keys(profile).map((section) => '\t<' + section + '>\n'
		+ Object.keys(profile[section]).map((name) => '\t\t<' + name + '>'
			+ profile[section][name].replace(/[&<>"']/g, (c) => escapes[c]) + '</' + name + '>\n').join('')
		+ '\t</' + section + '>\n');
	return '<?xml version="1.0" encoding="UTF-8"?>\n<flash_profile>\n' + sections.join('') + '</flash_profile>\n';
}

// Sets the settings that the XML holds in the profile's sections, keeping the others.
function readProfileXml(xml, profile) {
	for (const section of Object.keys(profile)) {
		const body = xml.match(new RegExp('<' + section + '\\b[^>]*>([\\s\\S]*?)</' + section + '>'));
		for (const [, name, value] of (body ? body[1] : '').matchAll(/<(\w+)>([^<]*)<\/\1>/g)) {
			profile[section][name] = value.replace(/&(#\d+|\w+);/g,
				(all, entity) => (entity[0] === '#' ? String.fromCharCode(Number(entity.slice(1))) : entities[entity]));
		}
	}
}

// An uncompressed SWF of an empty stage: no frame size, 24 fps, one frame that shows nothing.
function emptySwf(version) {
	const body = Buffer.from([0x00, 0x00, 24, 0x01, 0x00, 0x40, 0x00, 0x00, 0x00]);
	const header = Buffer.alloc(8);
	header.write('FWS', 0, 'latin1');
	header.writeUInt8(version, 3);
	header.writeUInt32LE(header.length + body.length, 4);
	return Buffer.concat([header, body]);
}

class FlashDocument {
	constructor(file) {
		this.file = file;
		this.profile = {
			PublishFormatProperties: {
				flash: '1', projectorWin: '0', projectorMac: '0', gif: '0', jpeg: '0', png: '0',
				flashFileName: path.basename(file, path.extname(file)) + '.swf'
			},
			PublishFlashProperties: {
				Version: '10', Quality: '80', TopDown: '0', Report: '0', Protect: '0', OmitTraceActions: '0',
				DebuggingPermitted: '0', OverrideSounds: '0'
			}
		};
	}

	exportPublishProfile(uri) {
		fs.writeFileSync(fileURLToPath(uri), profileToXml(this.profile));
	}

	importPublishProfile(uri) {
		readProfileXml(fs.readFileSync(fileURLToPath(uri), 'utf8'), this.profile);
	}

	// Compiles nothing: writes an empty SWF of the profile's version where the profile names it.
	publish() {
		const formats = this.profile.PublishFormatProperties;
		if (formats.flash === '1') {
			const swf = path.resolve(path.dirname(this.file), formats.flashFileName);
			fs.mkdirSync(path.dirname(swf), { recursive: true });
			fs.writeFileSync(swf, emptySwf(Number(this.profile.PublishFlashProperties.Version)));
			context.fl.trace('Published ' + swf);
		}
	}
}

context.fl = {
	openDocument(uri) {
		const file = fileURLToPath(uri);
		if (!fs.existsSync(file)) {
			throw new Error('The document ' + file + ' does not exist.');
		}
		return new FlashDocument(file);
	},
	closeDocument() {},
	outputPanel: {
		clear() { output = []; },
		save(uri) { fs.writeFileSync(fileURLToPath(uri), output.map((line) => line + '\n').join('')); }
	},
	trace(message) { output.push(String(message)); },
	runScript(uri) { runFile(fileURLToPath(uri)); },
	quit() { process.exit(0); }
};

context.FLfile = {
	remove(uri) { fs.rmSync(fileURLToPath(uri), { force: true }); }
};

process.argv.slice(2).forEach(runFile);
