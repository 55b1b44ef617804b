// Stand-in for the Flash IDE, which cannot be had here: runs JSFL files with the few fl and FLfile
// calls that the project's scripts make, so that the code that drives the IDE can run.
'use strict';
const fs = require('fs');
const vm = require('vm');
const { fileURLToPath } = require('url');

const context = vm.createContext({});
let output = [];

function runFile(file) {
	vm.runInContext(fs.readFileSync(file, 'utf8'), context, { filename: file });
}

context.fl = {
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
